/*
 * Starts the in-process LocalServer once per JVM and saves its address as the app's custom server
 * URL before the real start-up reads it. It also counts the tasks on RxJava's io scheduler, so
 * tests can tell when the app has gone quiet. settle waits until that count, the business client's
 * running calls and the main looper are all idle, and onTerminate settles and removes leftover
 * windows before the app ends.
 */
package com.privilin.lumos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.SpUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.RuntimeFlags;
import app.constants.StorageKeys;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import localserver.LocalServer;

/**
 * The app as Android starts it, pointed at the replacement server through the setting that
 * DebugActivity writes. Tests name it in {@code @Config(application = ...)}.
 */
public class ServerTestApplication extends LumosApplication {
    /**
     * Static, so one server serves every test in the process; onCreate starts it only while its
     * baseUrl is still null.
     */
    public static final LocalServer SERVER = new LocalServer();

    /**
     * Tasks not yet ended on the app's io threads, where the replies to its server calls are
     * handled and handed to the main looper.
     */
    private static final AtomicInteger IO_TASKS = new AtomicInteger();

    static {
        // Every io task goes through this executor. The count rises before the task is queued and
        // falls in finally, so a queued but unstarted task already counts as busy, and a task that
        // throws still ends its count.
        ExecutorService threads = Executors.newCachedThreadPool();
        Scheduler io = Schedulers.from(task -> {
            IO_TASKS.incrementAndGet();
            threads.execute(() -> {
                try {
                    task.run();
                } finally {
                    IO_TASKS.decrementAndGet();
                }
            });
        });
        // Set in the static block, so the handler is in place before any app code first asks for
        // the io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @Override
    public void onCreate() {
        try {
            if (SERVER.baseUrl() == null) {
                SERVER.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the value is stored before super.onCreate reads it.
        getSharedPreferences(StorageKeys.LUMOS_SP, Context.MODE_PRIVATE).edit()
                .putString(SpUtil.KEY_CUSTOM_URL, SERVER.baseUrl()).commit();
        // Each test starts the app anew, but static flags outlive the last test's app: give them
        // their process-start value (a leftover reloadMeCollectionOnShow made the Me tab load
        // twice at once).
        RuntimeFlags.reloadMeCollectionOnShow = false;
        super.onCreate();
    }

    /**
     * Waits, as a user lets a screen finish loading, until no server call is under way and their
     * replies have run. The day's first home screen opens the VIP offer when the server answers,
     * and a screen that opens another drops a tap under way, so tap the Me tab after this.
     */
    public static void settle() {
        // All three checks must hold in the same round. For example, a reply already handed to the
        // looper leaves the io count at zero but the looper not idle.
        JobTestSupport.waitFor("the app's server calls", () -> IO_TASKS.get() == 0
                && ApiClientFactory.getBusinessClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Robolectric ends each test's app here. Replies to server calls that are still under way are
     * handed to the main looper, so let them land and run now, while this test's activities are
     * alive: run later, they would reach the next test's looper and call into a dead activity.
     */
    @Override
    public void onTerminate() {
        settle();
        // Its windows outlive it too and would go on laying out in the next test's looper.
        for (View root : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            // Iterates over a copy, because removeView changes the global window list.
            WindowManagerGlobal.getInstance().removeView(root, true);
        }
        super.onTerminate();
    }
}
