/*
 * Reads package metadata through the system PackageManager: info for an apk file on disk, looked
 * up with the application context, and the version code of the running app, looked up with a given
 * context.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privilin.lumos.LumosApplication;

public class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";

    /**
     * Package info read from an apk file; null when it isn't a valid package.
     */
    public static PackageInfo getApkInfo(String apkPath) {
        PackageManager pm = LumosApplication.getAppContext().getPackageManager();
        // GET_ACTIVITIES also fills the info's list of activities declared in the archive.
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Version code of the installed app; 0 when it can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            HmLog.logE(TAG, "getAppVersionCode " + e);
            return 0;
        }
    }
}
