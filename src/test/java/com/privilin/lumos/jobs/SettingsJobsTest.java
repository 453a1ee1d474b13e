/*
 * Drives the invite, settings, agreement, customer-service and feedback screens under Robolectric
 * against the shared test server. Setup goes through the app's data classes, then the test walks
 * the UI from the Me tab. await turns a DataCallback call into a blocking one, so signIn, referral
 * binding, feedback submission and the server-side checks read as plain sequential steps.
 * openSettings and next follow the chain of started activities, building each screen from the
 * Intent the previous one recorded after checking its class. shows searches a view tree for
 * visible text where no view id ties the content.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.documentTitle;
import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.InviteRewardActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.SettingActivity;
import com.privilin.lumos.activity.me.ContractServiceActivity;
import com.privilin.lumos.activity.me.FeedbackSubmitActivity;
import com.privilin.lumos.activity.me.MeAgreementActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.feedback.FeedbackModelImpl;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback2.DataCallback;

/**
 * Invites, settings, agreements, customer service and feedback, from the Me tab's
 * settings button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class SettingsJobsTest {

    @Test
    public void inviteRewardIsClaimedAndMyCodeShared() {
        UserInfo inviter = signIn("13800001101");
        signIn("13800001102");
        // The bind runs while signed in as the second number, which owns the invite screens opened
        // below. The explicit type argument is needed because the lambda alone does not fix T.
        SettingsJobsTest.<String>await(cb -> new UserDataSourceImpl().bindReferralCode(inviter.inviteCode, cb));

        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.llInviteLogs));
        InviteRewardActivity invite = next(settings, InviteRewardActivity.class);
        // Both panels show until the logs arrive; only then does the empty one go.
        waitFor("invite logs", () -> invite.findViewById(R.id.rlNoInviteLog).getVisibility() == View.GONE);
        tap(invite.findViewById(R.id.tvReceiveAll));
        waitFor("all received", () -> invite.findViewById(R.id.llHasReceiveAll).getVisibility() == View.VISIBLE);
        // Re-reads the rewards from the server after the claim; the first record must now have
        // state 1.
        InviteRewardResult logs = await(cb -> new UserDataSourceImpl().getInviteRewards(1, cb));
        assertEquals(1, logs.recordList.get(0).state);

        tap(invite.findViewById(R.id.llInviteHasLog));
        // The share dialog is a fragment found by its tag; its view is read only after the wait
        // sees it attached.
        waitFor("share dialog", () -> invite.getSupportFragmentManager().findFragmentByTag("invite_code_share_dialog") != null);
        View dialog = invite.getSupportFragmentManager().findFragmentByTag("invite_code_share_dialog").requireView();
        // The code shown must be the signed-in user's own invite code.
        assertEquals(new UserDataSourceImpl().getUserInfo().inviteCode, ((TextView) dialog.findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void agreementOpensFromSettings() throws Exception {
        signIn("13800001301");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.v_me_platform_protocol));
        MeAgreementActivity agreements = next(settings, MeAgreementActivity.class);
        tap(agreements.findViewById(R.id.v_me_agreement_privacy));
        AgreementActivity agreement = next(agreements, AgreementActivity.class);
        assertEquals(agreement.getString(R.string.agreement_private), documentTitle(agreement));
    }

    @Test
    public void settingsOpenContributionPageAndCopyMyCode() {
        UserInfo me = signIn("13800001201");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.v_setting_contribute));
        // The contribution entry starts an activity whose data is the test server's base URL plus
        // /web/material.
        assertEquals(ServerTestApplication.SERVER.baseUrl() + "/web/material",
                shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings.findViewById(R.id.v_my_invite_code));
        // Tapping my invite code copies it: the first clip item must equal this user's code.
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void customerServiceListsTheReplies() throws Exception {
        signIn("13800001401");
        List<File> shots = List.of(screenshot());
        // Submitted through FeedbackModelImpl with one screenshot; the returned id lets the server
        // attach a reply before the screen opens.
        String id = SettingsJobsTest.<String>await(cb -> new FeedbackModelImpl().submitFeedback(
                shots, -1L, -1L, 1, "photos look blurry", cb));
        ServerTestApplication.SERVER.replyFeedback(Long.parseLong(id), "we are on it");
        ContractServiceActivity service = openService();
        // Text is searched across the whole window, and both the reply and the original feedback
        // must be visible.
        waitFor("reply shown", () -> shows(service.getWindow().getDecorView(), "we are on it"));
        assertTrue(shows(service.getWindow().getDecorView(), "photos look blurry"));
        // The image's parent is the tile that takes the tap; it must open
        // SimplePictureBrowseActivity, which next checks.
        tap(((View) service.findViewById(R.id.v_image).getParent()));
        next(service, SimplePictureBrowseActivity.class);
    }

    @Test
    public void feedbackIsSubmittedWithItsScreenshotsAndNotWithoutText() throws Exception {
        signIn("13800001501");
        ContractServiceActivity service = openService();
        tap(service.findViewById(R.id.tv_title_second));
        FeedbackSubmitActivity submit = next(service, FeedbackSubmitActivity.class);
        tap(submit.findViewById(R.id.tv_type_function));
        // Two screenshots, picked one after the other: the second joins the first.
        RecyclerView tiles = submit.findViewById(R.id.rv_feedback_images);
        // Each round waits for one more tile. Round 0 sees 1 tile, the add tile; round 1 sees 2,
        // the first picked image plus the add tile. So the add tile is always at index i.
        for (int i = 0; i < 2; i++) {
            int shown = i + 1;
            waitFor("add tile", () -> tiles.getChildCount() == shown);
            tap(tiles.getChildAt(i).findViewById(R.id.v_image_add));
            // The add tile starts GallerySelectActivity; instead of running it, a result holding a
            // GalleryImage for a fresh PNG is fed back, as the picker would return it.
            Intent pick = shadowOf(submit).getNextStartedActivity();
            assertEquals(GallerySelectActivity.class.getName(), pick.getComponent().getClassName());
            File shot = screenshot();
            GalleryImage image = new GalleryImage();
            image.filePath = shot.getPath();
            image.uri = Uri.fromFile(shot).toString();
            shadowOf(submit).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("select_images", new ArrayList<>(List.of(image))));
        }
        View button = submit.findViewById(R.id.tv_submit_bt);
        tap(button);
        // With empty content the tap leaves the button disabled; the later check of exactly one
        // record shows nothing was sent.
        assertFalse(button.isEnabled());

        ((TextView) submit.findViewById(R.id.et_feedback_content)).setText("the app is slow");
        tap(button);
        waitFor("submitted", submit::isFinishing);
        // The first page, size 10, must hold only this submission, with both screenshots.
        Page<FeedbackWithReply> mine = await(cb -> new FeedbackModelImpl().loadFeedbackHistory(1, 10, cb));
        assertEquals(1, mine.recordList.size());
        assertEquals("the app is slow", mine.recordList.get(0).content);
        assertEquals(2, mine.recordList.get(0).images.size());
    }

    /** A real one-pixel PNG, so the tiles that show it decode it. */
    private static File screenshot() throws Exception {
        File shot = File.createTempFile("shot", ".png");
        try (OutputStream out = new FileOutputStream(shot)) {
            // The quality argument is ignored for PNG, which is lossless.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    private static ContractServiceActivity openService() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.v_me_service));
        return next(settings, ContractServiceActivity.class);
    }

    private static boolean shows(View view, String text) {
        // Depth-first. A TextView containing the text answers with its isShown, which also needs
        // every ancestor visible. A hidden match returns false, and the search goes on through the
        // remaining siblings.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerTestApplication.settle();
        tap(main.findViewById(R.id.rlMe));
        // findViewById can return null before the Me tab's layout is in place, so both null and
        // visibility are checked.
        waitFor("Me tab", () -> main.findViewById(R.id.setting) != null && main.findViewById(R.id.setting).isShown());
        tap(main.findViewById(R.id.setting));
        return next(main, SettingActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Removes the oldest unread started Intent, so calls must follow the order screens were
        // started in; a stray earlier start fails the class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in and loads the config the way the carrier sign-in does; returns the user's info. */
    private static UserInfo signIn(String mobile) {
        UmSp.INSTANCE.userAgree();
        // Each step waits for the previous answer: the token login, then the config load, then the
        // user info that is returned.
        SettingsJobsTest.<LoginInfo>await(cb -> new UserDataSourceImpl().loginByRapidToken(mobile, "cm", cb));
        SettingsJobsTest.<com.privilin.lumos.data.entities.config.Config>await(cb -> new ConfigModelImpl().loadConfig(cb));
        return SettingsJobsTest.<UserInfo>await(cb -> new UserDataSourceImpl().fetchUserInfo(cb));
    }

    /**
     * Adapts a call that answers through a DataCallback, so await can pass in its own callback.
     */
    interface Call<T> {
        void run(DataCallback<T> callback);
    }

    private static <T> T await(Call<T> call) {
        // Data is stored as a one-element array and failure as a two-element one. The wrapper lets
        // null data still count as an answer, and a failure becomes an AssertionError carrying its
        // code and message. waitFor polls until either callback has run.
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.run(new DataCallback<T>() {
            @Override
            public void onData(T data) {
                result.set(new Object[]{data});
            }

            @Override
            public void onFail(int code, String msg) {
                result.set(new Object[]{null, code + " " + msg});
            }
        });
        waitFor("server answer", () -> result.get() != null);
        if (result.get().length > 1) {
            throw new AssertionError(result.get()[1]);
        }
        return (T) result.get()[0];
    }
}
