/*
 * Tracks live activities through lifecycle callbacks: onActivityCreated appends,
 * onActivityDestroyed removes, and finishAllAty finishes every one still tracked and empties the
 * list. The list holds the activities themselves until their destroy callback arrives, and get
 * always returns the same single instance.
 */
package com.privilin.lumos.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps every live Activity, in creation order; the application registers it as its
 * activity lifecycle callback.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    companion object {
        private const val TAG = "ActivityManager"
        private val instance = ActivityManager()

        @JvmStatic
        fun get(): ActivityManager = instance
    }

    fun finishAllAty() {
        // Loops over a copy, so removals made by onActivityDestroyed while finishing can't disturb
        // the iteration; activities already finishing are skipped.
        for (activity in activities.toList()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Cleared at once; destroy callbacks that arrive later find nothing to remove.
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        HmLog.logV(TAG, "onActivityCreated ${activity.javaClass.simpleName}, count = ${activities.size}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
