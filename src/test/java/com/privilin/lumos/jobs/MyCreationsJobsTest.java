/*
 * Drives the Me tab, the photo browse screen, share cards and My profiles as a user would, against
 * the test server in SERVER. Each test signs in a fresh user through the app's data layer (signIn,
 * then signInWithPhotos, then meTabWithPhotos), gives them tasks, photos or profiles on the
 * server, opens MainActivity and taps through with JobTestSupport. Robolectric only records the
 * activities that a tap starts, so each next screen is built from the intent that the previous
 * screen started (getNextStartedActivity). The gallery and shareCard helpers stand in for the
 * phone's media store and for the share targets.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.swipeUp;
import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static com.privilin.lumos.ServerTestApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.SharedElementCallback;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.activity.me.ProfileBrowseActivity;
import com.privilin.lumos.adapter.MeV3Adapter;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.dialog.PhotoFamilyShareDialog;
import com.privilin.lumos.dialog.PhotoRubbingShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.callback2.DataCallback;

/** My creations, photos and profiles on the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class MyCreationsJobsTest {
    /**
     * Each sign-in takes the next number before use: the first is "1390000" + 1001 = 13900001001,
     * the second 13900001002, so no two sign-ins share a number while this counter lives.
     */
    private static int nextMobile = 1000;

    private static MainActivity meTabWithPhotos() throws Exception {
        // Scene id 0 adds no photo of its own: the user has only what givePhotos gives.
        return meTabWithPhotos(0, null, 0);
    }

    /**
     * Signs a new user in through the app's own data layer, gives them photos (with a scene id, a
     * newest one of that scene from new profiles of this strategy) and opens the Me tab.
     */
    private static MainActivity meTabWithPhotos(long sceneId, String strategy, int profiles) throws Exception {
        String mobile = signInWithPhotos();
        // A nonzero scene id adds one more photo after the default set, so it is the newest and
        // the first that browseFirstPhoto opens.
        if (sceneId != 0) {
            SERVER.givePhoto(mobile, sceneId, strategy, profiles);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles after the screen is set up and before the tab tap, which goes through the real
        // touch path and so needs the bar shown and free of covers.
        ServerTestApplication.settle();
        tap(activity.findViewById(R.id.rlMe));
        return activity;
    }

    /** Signs a new user in through the app's own data layer and gives them photos; gives their number. */
    static String signInWithPhotos() throws Exception {
        String mobile = signIn();
        SERVER.givePhotos(mobile);
        return mobile;
    }

    /** Signs a new user in through the app's own data layer; gives their number. */
    private static String signIn() throws Exception {
        UmSp.INSTANCE.userAgree();
        String mobile = "1390000" + (++nextMobile);
        UserDataSourceImpl users = new UserDataSourceImpl();
        // The callback is not waited on: the code is read back from the server, so the wait is on
        // the server having one for this number.
        users.requestSmsCode(mobile, "+86", new Ignore<>());
        waitFor("sms code", () -> SERVER.smsCode(mobile) != null);
        Ignore<String> signIn = new Ignore<>();
        users.loginBySms(mobile, "+86", SERVER.smsCode(mobile), signIn);
        // Ignore sets answered only in onData; a failed sign-in leaves it false, and the wait ends
        // in waitFor's 30-second timeout.
        waitFor("sign-in", () -> signIn.answered);
        return mobile;
    }

    /** The first row of the Me tab's list that shows the view with this id. */
    private static View rowWith(MainActivity activity, int id) {
        return rowWith((RecyclerView) activity.findViewById(R.id.me_data), id);
    }

    /** The first row of the list that shows the view with this id, scrolled into sight as a user scrolls to it. */
    static View rowWith(RecyclerView list, int id) {
        // Positions go in adapter order, each scrolled to and laid out by idling the looper,
        // because a row has a view holder only while it is bound. With no adapter, or no shown
        // match, the result is null; a match that is hidden (gone, or in a hidden parent) does not
        // count.
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            View view = row == null ? null : row.itemView.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The list's row that holds this view. */
    private static View rowOf(RecyclerView list, View view) {
        // Climbs from the view to the list's direct child, the row that takes the click. The view
        // must lie inside the list; above the list the climb reaches a null parent and fails.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view with this id on the screen. */
    private static View shown(Activity activity, int id) {
        // Idling first runs what is posted, so a view that a pending post adds or shows is found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    /** Whether the latest dialog is showing with this message. */
    private static boolean dialogSays(Activity activity, int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_msg);
        // False when there is no dialog, it has no tv_msg, it is dismissed, or its text differs
        // from the string resource.
        return text != null && dialog.isShowing() && activity.getString(message).contentEquals(text.getText());
    }

    /** Opens My profiles from the Me tab. */
    private static MyProfileActivity myProfiles() throws Exception {
        MainActivity main = meTabWithPhotos();
        // The tap only starts My profiles; the screen itself is built from the started intent.
        tap(main.findViewById(R.id.v_profiles));
        return Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void browseMyCreations() throws Exception {
        MainActivity activity = meTabWithPhotos();
        RecyclerView list = activity.findViewById(R.id.me_data);
        waitFor("my photos", () -> rowWith(activity, R.id.iv_photo) != null);
        // The waited state is the list leaving VISIBLE, gone or invisible, which is how this tab
        // shows that it holds nothing.
        tap(activity.findViewById(R.id.video_collection));
        waitFor("video tab empty", () -> list.getVisibility() != View.VISIBLE);
    }

    /** More tasks than one page holds, and no photos: the last task page comes as the list is scrolled on. */
    @Test
    public void tasksBeyondOnePageWithoutPhotos() throws Exception {
        // 31 failed tasks: the first page holds 30 (scrollMyCreations waits for that), so only one
        // swipe is needed to bring the 31st.
        SERVER.giveFailedTasks(signIn(), 31);
        RecyclerView list = scrollMyCreations(1);
        waitFor("last task page", () -> tasks(list) == 31);
    }

    /** The last task page rides on the first stream page: scrolling on still shows every photo. */
    @Test
    public void tasksBeyondOnePageWithPhotos() throws Exception {
        String mobile = signIn();
        SERVER.giveFailedTasks(mobile, 31);
        // 31 photos of scene 107, no strategy, no profiles, on top of the 31 tasks.
        for (int i = 0; i < 31; i++) {
            SERVER.givePhoto(mobile, 107, null, 0);
        }
        RecyclerView list = scrollMyCreations(2);
        // Counts the photo rows in the adapter, not those on screen, so all 31 must have loaded by
        // whatever pages they came on.
        waitFor("every photo", () -> photos(list) == 31);
    }

    /** Opens the Me tab, waits for the first task page and scrolls the list on this many times. */
    private static RecyclerView scrollMyCreations(int swipes) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerTestApplication.settle();
        tap(activity.findViewById(R.id.rlMe));
        RecyclerView list = activity.findViewById(R.id.me_data);
        // Fails by timeout if the first page holds any count but 30.
        waitFor("first task page", () -> tasks(list) == 30);
        for (int i = 0; i < swipes; i++) {
            ServerTestApplication.settle();
            // The jump to the last row puts the list at its end without a drag; the swipe that
            // follows is the finger's scroll there, and each swipe follows a settle so the
            // previous page has landed.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            swipeUp(list);
        }
        return list;
    }

    /** How many task rows the list holds. */
    private static int tasks(RecyclerView list) {
        return rows(list, row -> row.taskInfo != null);
    }

    /** How many photo rows the list holds. */
    private static int photos(RecyclerView list) {
        return rows(list, row -> row.photoStream != null);
    }

    private static int rows(RecyclerView list, Predicate<CollectionData> kind) {
        MeV3Adapter adapter = (MeV3Adapter) list.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Counts every item the adapter holds, bound or not; the adapter must be a
            // MeV3Adapter, or the cast fails.
            rows += kind.test(adapter.getItemAt(i)) ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void retryFailedTask() throws Exception {
        MainActivity activity = meTabWithPhotos();
        waitFor("failed task", () -> rowWith(activity, R.id.task_retry) != null);
        tap(rowWith(activity, R.id.task_retry));
        // The retry row gives way to an in-progress row once the server takes the task again.
        waitFor("task running again", () -> rowWith(activity, R.id.task_in_progress) != null);
    }

    @Test
    public void deleteFailedTask() throws Exception {
        MainActivity activity = meTabWithPhotos();
        waitFor("failed task", () -> rowWith(activity, R.id.delete) != null);
        tap(rowWith(activity, R.id.delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete tap shows a confirm dialog; ok on it is what sends the delete.
        tap(dialog.findViewById(R.id.ok));
        // Both halves together: the failed task is gone while a photo row still shows, so the
        // delete took only the task.
        waitFor("task gone", () -> rowWith(activity, R.id.task_fail) == null
                && rowWith(activity, R.id.iv_photo) != null);
    }

    /** Opens the first photo of the Me tab on the browse screen. */
    private static PhotoBrowseActivity browseFirstPhoto(MainActivity main) {
        waitFor("my photos", () -> rowWith(main, R.id.iv_photo) != null);
        // Taps the whole row holding the photo, since the row, not the image view, takes the
        // click.
        tap(rowOf(main.findViewById(R.id.me_data), rowWith(main, R.id.iv_photo)));
        PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The delete control shows once the browse screen has its photo page; shown idles the
        // looper on each check.
        waitFor("photo page", () -> shown(browse, R.id.tv_delete) != null);
        return browse;
    }

    @Test
    public void deletePhotoFromBrowse() throws Exception {
        MainActivity main = meTabWithPhotos();
        PhotoBrowseActivity browse = browseFirstPhoto(main);
        // The image id is read before the delete, while item 0 still holds it.
        long imageId = PhotoBrowseActivity.getAdapter(browse).getItem(0).stream.imageId;
        MeV3Adapter meTab = (MeV3Adapter) ((RecyclerView) main.findViewById(R.id.me_data)).getAdapter();
        tap(shown(browse, R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("photo deleted", () -> browse.getString(R.string.photo_browse_delete_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The Me tab's adapter drops the same image without being reopened: findPositionByImageId
        // gives -1 once it is gone.
        waitFor("Me tab follows", () -> meTab.findPositionByImageId(imageId) == -1);
    }

    /** The phone's gallery: takes the bytes of the first image or video the app inserts into MediaStore. */
    private static ByteArrayOutputStream gallery() {
        // Write permission first, or the app may not insert into the media store at all.
        shadowOf(LumosApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (Uri table : new Uri[]{MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            // One stream for id 1 of both the image and the video table: whichever the app writes
            // first, as a photo or a video, its bytes land in this buffer.
            shadowOf(LumosApplication.getInstance().getContentResolver()).registerOutputStream(Uri.parse(table + "/1"), bytes);
        }
        return bytes;
    }

    /**
     * With storage allowed, taps share on the screen's photo, waits for the card with the photo and
     * the server's QR code, and taps WeChat, which is not installed here: the card stays.
     */
    private static Dialog shareCard(FragmentActivity screen, String tag) {
        shadowOf(LumosApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(shown(screen, R.id.v_share));
        // The card is a dialog fragment found by its tag; it is looked up again below because the
        // wait only proves it exists.
        waitFor("share card", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog share = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
        // Save is enabled and the QR code drawn once the photo and the server's code are both on
        // the card.
        waitFor("photo and QR code on the card", () -> share.findViewById(R.id.save).isEnabled()
                && ((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        tap(share.findViewById(R.id.share_wx));
        // The card still showing after the WeChat tap is what the later taps on it rely on.
        assertTrue(share.isShowing());
        return share;
    }

    /** Taps save on the browse screen of the Me tab's first work; the work lands in the gallery. */
    private static void saveFromBrowse(ByteArrayOutputStream gallery, MainActivity me) throws Exception {
        PhotoBrowseActivity browse = browseFirstPhoto(me);
        tap(shown(browse, R.id.tv_save));
        waitFor("work saved", () -> browse.getString(R.string.photo_browse_save_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A nonempty buffer proves the save wrote bytes into the media store, not just that the
        // toast showed.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void savePhotoFromBrowse() throws Exception {
        saveFromBrowse(gallery(), meTabWithPhotos());
    }

    @Test
    public void saveVideoFromBrowse() throws Exception {
        // Scene 106 with one PRO profile makes the newest work, the one saved here; the same
        // buffer takes it if it goes into the video table.
        saveFromBrowse(gallery(), meTabWithPhotos(106, "PRO", 1));
    }

    @Test
    public void sharePhotoToWeChatOrSave() throws Exception {
        ByteArrayOutputStream gallery = gallery();
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos());
        Dialog share = shareCard(browse, "photo_share_dialog");
        tap(share.findViewById(R.id.save));
        waitFor("card saved", () -> browse.getString(R.string.photo_share_save_success)
                .equals(ShadowToast.getTextOfLatestToast()) && !share.isShowing());
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void shareFamilyPhoto() throws Exception {
        // Scene 103 with three PRO profiles gives the first photo, whose card is the family kind.
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos(103, "PRO", 3));
        tap(shareCard(browse, "photo_share_dialog").findViewById(R.id.share_wx_time_line));
        // The timeline tap leaves the card under the same tag, still of the family kind.
        assertTrue(browse.getSupportFragmentManager().findFragmentByTag("photo_share_dialog") instanceof PhotoFamilyShareDialog);
    }

    @Test
    public void shareMixedPhoto() throws Exception {
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos(107, null, 0));
        long imageId = PhotoBrowseActivity.getAdapter(browse).getItem(0).stream.imageId;
        // The mix detail must be in DataCache before share, as the card of this kind is looked for
        // under its own tag.
        waitFor("mix detail loaded", () -> DataCache.getInstance().getRubbingDetail(imageId) != null);
        shareCard(browse, "photo_rubbing_share_dialog");
        assertTrue(browse.getSupportFragmentManager().findFragmentByTag("photo_rubbing_share_dialog") instanceof PhotoRubbingShareDialog);
    }

    @Test
    public void moreLikeThisThenPay() throws Exception {
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos(109, "PRO", 1));
        tap(shown(browse, R.id.more_like_content));
        // The first tap spends the quota and makes the photo; the second finds none left.
        waitFor("more like this made", () -> dialogSays(browse, R.string.photo_more_like_dialog_content));
        tap(shown(browse, R.id.more_like_content));
        waitFor("no quota: VIP offer", () -> shadowOf(browse).peekNextStartedActivity() != null);
        // get, unlike the peek in the wait, takes the started intent off the queue.
        assertEquals(VipBuyActivity.class.getName(),
                shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeOneOfTwoProfilesThenPay() throws Exception {
        // Scene 103 with two NORMAL profiles: the photo has two covers that each offer an upgrade.
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos(103, "NORMAL", 2));
        tap(shown(browse, R.id.tv_profile_upgrade));
        waitFor("profile choice", () -> browse.getSupportFragmentManager().findFragmentByTag("profiles_upgrade_dialog") != null);
        DialogFragment choice = (DialogFragment) browse.getSupportFragmentManager().findFragmentByTag("profiles_upgrade_dialog");
        // Picks the second profile before ok, so only that one is upgraded.
        tap(choice.requireDialog().findViewById(R.id.profile_two_content));
        tap(choice.requireDialog().findViewById(R.id.ok));
        waitFor("profile upgraded", () -> dialogSays(browse, R.string.profile_upgrade_success));
        List<ProfileCoverData> covers = PhotoBrowseActivity.getAdapter(browse).getItem(0).stream.profileCoverList;
        // After the upgrade the first cover still offers it and the second no longer does.
        assertTrue(covers.get(0).supportUpgrade && !covers.get(1).supportUpgrade);
        // Dismisses the success dialog so the next tap reaches the screen and is not covered.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        tap(shown(browse, R.id.tv_profile_upgrade));
        // One upgrade spent the quota, so the second upgrade tap opens VIP purchase instead.
        waitFor("no profile quota left: VIP offer", () -> shadowOf(browse).peekNextStartedActivity() != null);
        assertEquals(VipBuyActivity.class.getName(),
                shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createAgainFromPhoto() throws Exception {
        PhotoBrowseActivity browse = browseFirstPhoto(meTabWithPhotos());
        tap(shown(browse, R.id.tv_browse_create_again));
        waitFor("generate screen", () -> shadowOf(browse).peekNextStartedActivity() != null);
        // Create again opens the generate screen, checked by the started component's class name.
        assertEquals(GeneratePhotoActivity.class.getName(),
                shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveShareAndDeleteFromProfilePhotos() throws Exception {
        // The gallery buffer is set up before the screen so the save below writes into it.
        ByteArrayOutputStream gallery = gallery();
        MyProfileActivity screen = myProfiles();
        RecyclerView list = screen.findViewById(R.id.rv);
        waitFor("profiles", () -> rowWith(list, R.id.iv_profile) != null);
        tap(rowOf(list, rowWith(list, R.id.iv_profile)));
        ProfileBrowseActivity browse = Robolectric.buildActivity(ProfileBrowseActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The platform ends the shared-element transition that My profiles opened this screen with,
        // which shows the photo's bar; Robolectric runs no transitions, so the test plays that part.
        ReflectionHelpers.<SharedElementCallback>getField(browse, "mEnterTransitionListener")
                .onSharedElementEnd(List.of(), List.of(), List.of());
        // Moves the main looper's clock half a second on, so posts delayed up to then run before
        // the bar is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("profile photo", () -> shown(browse, R.id.tv_delete) != null);
        tap(shown(browse, R.id.tv_save));
        waitFor("photo saved", () -> browse.getString(R.string.photo_browse_save_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Bytes in the buffer prove the profile photo reached the media store.
        assertTrue(gallery.size() > 0);
        // The card is cancelled before delete so its dialog does not cover the delete control.
        tap(shareCard(browse, "profile_share_dialog").findViewById(R.id.cancel));
        tap(shown(browse, R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        // Confirming the delete closes the screen: it is finishing.
        waitFor("profile deleted", browse::isFinishing);
    }

    /**
     * A callback that only records whether data came; each sign-in step uses a new one.
     */
    private static class Ignore<T> implements DataCallback<T> {
        /**
         * Volatile because the flag is set where the data layer answers and read by waitFor on the
         * test thread.
         */
        volatile boolean answered;

        @Override
        public void onData(T data) {
            answered = true;
        }

        @Override
        public void onFail(int code, String message) {
        }
    }
}
