/*
 * Runs MainActivity under Robolectric against ServerTestApplication's server and checks start-up
 * from the outside: the consent notice, the upgrade download and install, turning a recharge
 * balance into VIP, the first-run guide, reload on a connectivity broadcast, rotation and the
 * debug tools. Each test first sets or clears the consent flag through UmSp, since the notice
 * tests show that start-up only goes on once consent is stored. Work done on other threads or
 * posted with a delay is awaited with waitFor until a condition holds. SERVER is static, so tests
 * compare its request counts before and after an action, and the published version is set back to
 * 1.6.2 after every test.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.documentTitle;
import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.tapText;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.DebugActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.dialog.DownProgressDialog;
import com.privilin.lumos.dialog.GenerateGuideDialog;
import com.privilin.lumos.dialog.InstallApkDialog;
import com.privilin.lumos.dialog.HomeGuideFirstDialog;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.dialog.UpgradeDialog;
import com.privilin.lumos.dialog.UsageNoticeDialog;
import com.privilin.lumos.util.SpUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import app.callback2.DataCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start-up chain (usage notice, upgrade), the network state and the debug tools,
 * each run from MainActivity against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class StartupJobsTest {

    /**
     * Whichever Dialog Robolectric saw shown last, even if the action just taken opened none.
     * ScoreTransVipDialog is a fragment and is looked up by its tag instead.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The guide waits, one second at a time, until the first scene is laid out. */
    private static void waitForGuide() {
        waitFor("home guide", () -> {
            // Moves the main looper's clock on a second per try, so posts delayed on it run;
            // without idling, a guide posted with a delay would never show under the paused
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return latestDialog() instanceof HomeGuideFirstDialog;
        });
    }

    /** The first launch shows the notice; continuing stores consent and goes on with the start. */
    @Test
    public void usageNoticeAcceptedOnFirstLaunch() throws Exception {
        // Clears stored consent so MainActivity takes the first-launch path and shows the notice.
        UmSp.INSTANCE.clearAgree();
        // Taken before launch so the wait at the end needs a check made by this launch, not a
        // count left over from an earlier test on the shared server.
        int checks = ServerTestApplication.SERVER.requests("/user/system/checkUpgrade");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog notice = latestDialog();
        assertTrue(notice instanceof UsageNoticeDialog && notice.isShowing());
        assertFalse(UmSp.INSTANCE.isAgree());
        // Each of the notice's links shows its document from the server.
        String[] links = {"《用户服务协议》", "《隐私协议》", "《平台公约》"};
        int[] titles = {R.string.agreement_service, R.string.agreement_private, R.string.agreement_platform};
        for (int i = 0; i < links.length; i++) {
            tapText(notice.findViewById(R.id.tv_usage_notice_msg), links[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // page its own tap started.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
            // Builds the agreement page from that very intent, so its title shows which document
            // the link asked for.
            assertEquals(activity.getString(titles[i]), documentTitle(Robolectric.buildActivity(AgreementActivity.class, page).setup().get()));
        }
        tap(notice.findViewById(R.id.tv_continue));
        assertTrue(UmSp.INSTANCE.isAgree());
        // Continuing must leave MainActivity running, unlike the decline path, which finishes it.
        assertFalse(activity.isFinishing());
        // Start-up goes on: the version check reaches the server.
        waitFor("version check", () -> ServerTestApplication.SERVER.requests("/user/system/checkUpgrade") > checks);
    }

    /** The first launch's notice, declined: the app does not go on. */
    @Test
    public void usageNoticeDeclinedClosesTheApp() {
        UmSp.INSTANCE.clearAgree();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Declining on the first launch finishes the activity, and consent stays unset.
        tap(latestDialog().findViewById(R.id.tv_cancel));
        assertTrue(activity.isFinishing());
        assertFalse(UmSp.INSTANCE.isAgree());
    }

    /**
     * Runs after every test because acceptUpgradeAndDownload publishes 1.7.0 on the static server;
     * otherwise later launches would be offered an upgrade.
     */
    @After
    public void unpublishUpgrade() {
        ServerTestApplication.SERVER.publishVersion("1.6.2");
    }

    /**
     * Starts with 1.7.0 on the server, accepts the upgrade and plays DownloadManager's part: the
     * server's APK lands in the request's destination and its row turns successful; the package
     * manager reads the file as the app's next version. Returns the file.
     */
    private static File acceptUpgradeAndDownload() throws Exception {
        // Consent is stored first so the notice does not stand in front of the upgrade check.
        UmSp.INSTANCE.userAgree();
        // Granted beforehand so no permission prompt sits between the update tap and the download
        // request.
        shadowOf(LumosApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerTestApplication.SERVER.publishVersion("1.7.0");
        // As on a device, the public Download folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("upgrade dialog", () -> latestDialog() instanceof UpgradeDialog);
        Dialog upgrade = latestDialog();
        // Keeps only digits and dots, so a label such as "V1.7.0" still compares as 1.7.0.
        assertEquals("1.7.0", ((TextView) upgrade.findViewById(R.id.tv_version)).getText().toString().replaceAll("[^0-9.]", ""));
        tap(upgrade.findViewById(R.id.tv_optional_ok));
        DownloadManager manager = (DownloadManager) LumosApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        // The test does not know the download id, so ids 0 to 99 are tried and the first queued
        // request is taken; if none is found, request stays null and the next line fails the test.
        for (long id = 0; request == null && id < 100; id++) {
            request = shadowOf(manager).getRequest(id);
        }
        assertEquals(ServerTestApplication.SERVER.baseUrl() + "/media/lumos.apk", shadowOf(request).getUri().toString());
        // The platform fills a description in; Robolectric's download rows need one.
        request.setDescription("lumos-1.7.0.apk").setTitle("lumos-1.7.0.apk");
        // The download is completed only once the progress dialog is up, the order a device gives.
        waitFor("download progress", () -> latestDialog() instanceof DownProgressDialog);
        // The request's destination is a file: URI under the public Download folder, which the
        // storage setup above places inside external storage.
        File apk = new File(URI.create(shadowOf(request).getDestination().toString()));
        apk.getParentFile().mkdirs();
        // Copies the server's real bytes, so the MD5 matches the server's unless a test later
        // overwrites the file.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // From here on the row reads as finished, which lets the app go on to its check and
        // install.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        PackageInfo next = new PackageInfo();
        next.packageName = LumosApplication.getInstance().getPackageName();
        next.versionCode = 170;
        // Keyed by absolute path, so it applies only when the app asks about this same file.
        shadowOf(LumosApplication.getInstance().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), next);
        return apk;
    }

    /**
     * A newer version on the server is offered; updating downloads its APK with progress,
     * and once DownloadManager reports it done the app installs it through its FileProvider. On the
     * next start the APK already downloaded is offered by InstallApkDialog.
     */
    @Test
    public void upgradeOfferedDownloadedAndInstalled() throws Exception {
        acceptUpgradeAndDownload();
        // 200 ms of main-looper time lets the app act on the finished download: it installs, or in
        // the truncated test it toasts and deletes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertInstalls(shadowOf(LumosApplication.getInstance()).getNextStartedActivity());

        // A second launch with the APK still on disk offers to install it instead of downloading
        // again.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("install dialog", () -> latestDialog() instanceof InstallApkDialog);
        // The install dialog uses the same confirm id as the upgrade dialog.
        tap(latestDialog().findViewById(R.id.tv_optional_ok));
        assertInstalls(shadowOf(LumosApplication.getInstance()).getNextStartedActivity());
    }

    private static void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The FileProvider's "external" root maps to the external storage set in
        // acceptUpgradeAndDownload, so the file lands at Download/lumos-1.7.0.apk; a different
        // storage root would change this URI.
        assertEquals("content://com.privilin.lumos.fileprovider/external/Download/lumos-1.7.0.apk", install.getData().toString());
    }

    /** An update download cut short: its MD5 differs from the server's, so it is deleted, not installed. */
    @Test
    public void truncatedDownloadIsNotInstalled() throws Exception {
        File apk = acceptUpgradeAndDownload();
        // Overwrites the finished download with two bytes, so its MD5 differs from the server's
        // before the app checks it.
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LumosApplication.getInstance().getString(R.string.upgrade_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(LumosApplication.getInstance()).getNextStartedActivity());
    }

    /** A signed-in user with an old recharge balance turns it into VIP days. */
    @Test
    public void rechargeBalanceTurnsIntoVip() {
        String mobile = "13800000003";
        UserDataSourceImpl users = new UserDataSourceImpl();
        // An array so the anonymous callbacks can set the flag from inside.
        boolean[] signedIn = {false};
        // Sign-in is chained: only once the SMS code is sent does the login run, with the code the
        // server issued for this number.
        users.requestSmsCode(mobile, "", new DataCallback<String>() {
            @Override
            public void onData(String data) {
                users.loginBySms(mobile, "86", ServerTestApplication.SERVER.smsCode(mobile), new DataCallback<String>() {
                    @Override
                    public void onData(String data) {
                        signedIn[0] = true;
                    }

                    // A failed step leaves signedIn false, so the sign-in wait below never
                    // succeeds.
                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("sign-in", () -> signedIn[0]);
        // The balance is added after sign-in and before launch, so MainActivity's start-up finds
        // it.
        ServerTestApplication.SERVER.recharge(mobile, 30);
        UmSp.INSTANCE.userAgree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is a fragment shown through the fragment manager, so latestDialog() cannot
        // find it and the tag is used.
        waitFor("conversion dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ScoreTransVipDialog") != null);
        ScoreTransVipDialog dialog = (ScoreTransVipDialog) main.getSupportFragmentManager().findFragmentByTag("ScoreTransVipDialog");
        // binding is set only once the fragment's view exists; tapping earlier would throw a
        // NullPointerException.
        waitFor("dialog view", () -> dialog.binding != null);
        tap(dialog.binding.sureText);
        waitFor("VIP days", () -> ServerTestApplication.SERVER.isVip(mobile));
    }

    /** The first-run guide highlights the first scene; tapping it opens the guided generator. */
    @Test
    public void homeGuideOpensGuidedGenerator() {
        UmSp.INSTANCE.userAgree();
        // Clearing the first guide flag makes the home screen show the guide again.
        UserPrefs.getInstance().clearGuideFlag(UserPrefs.GUIDE_FLAG_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForGuide();
        // The whole guide root is the tap target; the tap starts GeneratePhotoActivity instead of
        // only closing the guide.
        tap(((HomeGuideFirstDialog) latestDialog()).getViewBinding().getRoot());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneratePhotoActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(GeneratePhotoActivity.class, next).setup();
        waitFor("generate guide", () -> latestDialog() instanceof GenerateGuideDialog);
    }

    /** A connectivity broadcast reaches the screens through NetworkMonitor and reloads the home tab. */
    @Test
    public void networkBackReloadsHome() {
        UmSp.INSTANCE.userAgree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts are taken only after the first scenes show, so the first load's requests are not
        // counted as a reload.
        waitFor("home scenes", () -> shownScenes(main) > 0);
        int before = ServerTestApplication.SERVER.requests("/user/scene/tags");
        int scenesBefore = ServerTestApplication.SERVER.requests("/user/scene/list");
        // The same broadcast the platform sends when connectivity changes.
        LumosApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("reload", () -> ServerTestApplication.SERVER.requests("/user/scene/tags") > before);
        // The new tags hold no scenes: the page that shows loads its scenes again.
        waitFor("scenes shown again", () -> ServerTestApplication.SERVER.requests("/user/scene/list") > scenesBefore
                && shownScenes(main) > 0);
    }

    /** Turning the phone rebuilds the home screen with one of each tab, and home shows its scenes. */
    @Test
    public void rotatedHomeKeepsOneOfEachTab() {
        UmSp.INSTANCE.userAgree();
        // recreate() destroys and rebuilds the activity while the FragmentManager restores its
        // tabs; if onCreate added tabs again on top of the restored ones, 8 would be counted
        // instead of 4.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        long tabs = main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getId() == R.id.fragContainer).count();
        assertEquals(4, tabs);
        waitFor("home scenes", () -> shownScenes(main) > 0);
    }

    /** The scenes on the home tab's page that shows. */
    private static int shownScenes(MainActivity main) {
        // vpTopic's first child is the RecyclerView that holds its pages, as in ViewPager2; each
        // page holds its own ryTopic list.
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.vpTopic)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView scenes = pages.getChildAt(i).findViewById(R.id.ryTopic);
            // Pages kept laid out off screen fail isShown or getGlobalVisibleRect, so only the
            // page the user sees is counted.
            if (scenes != null && scenes.isShown() && scenes.getGlobalVisibleRect(new Rect())) {
                // A list with no adapter yet counts as 0 scenes.
                return scenes.getAdapter() == null ? 0 : scenes.getAdapter().getItemCount();
            }
        }
        // 0 also when no page is laid out yet, so waits on this keep trying.
        return 0;
    }

    /** The debug button opens the tools; log and server switches are stored. */
    @Test
    public void debugToolsSwitchServer() {
        UmSp.INSTANCE.userAgree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The debug button lives on MainActivity's layout.
        tap(main.findViewById(R.id.btnDebug));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
        Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        // The config text ends with the server address in use, here the test server's.
        assertTrue(((TextView) debug.findViewById(R.id.tvConfig)).getText().toString()
                .endsWith(ServerTestApplication.SERVER.baseUrl()));
        // The log switch is turned on before the server is picked; the log assertion below depends
        // on this order.
        tap(debug.findViewById(R.id.cbShowLog));
        tap(debug.findViewById(R.id.tvChangeUrl));
        RecyclerView servers = DialogListExtKt.getRecyclerView((MaterialDialog) latestDialog());
        // Until the looper runs, the list is not laid out and findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 of the server list is the address asserted next.
        tap(servers.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("https://int.example:29443", SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL));
        // With the log switch on, the pick is logged at info level.
        assertTrue(ShadowLog.getLogsForTag("DebugActivity").stream().anyMatch(log -> log.msg.contains("https://int.example:29443")));
        // The restart follows 500 ms later and ends in System.exit, so the test stops here.
    }
}
