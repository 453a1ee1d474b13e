/*
 * Runs account tasks end to end against the local server. Screens are built with Robolectric,
 * driven with JobTestSupport taps and waits, and checked through UserDataSourceImpl and the
 * server's record of sent SMS codes. Many tests sign in directly through the data layer with
 * signIn and open only the screen under test; started and start follow a screen to the activity it
 * launched. call turns a DataCallback request into a blocking step that fails unless onData
 * arrives.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.documentTitle;
import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.tapText;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.DebugActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.OAuthLoginActivity;
import com.privilin.lumos.activity.SettingActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.data.repository.im.IMRepoImpl;
import com.privilin.lumos.data.source.local.ConfigPrefs;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.databinding.LayoutLoginForAuthBinding;
import com.privilin.lumos.dialog.MobileNumberLoginDialog;
import com.privilin.lumos.dialog.OAuthSecondDialog;

import java.lang.reflect.Field;
import java.util.function.UnaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.callback2.DataCallback;
import com.rich.oauth.core.RichAuth;

/**
 * Sign-in, account and live push, each started where the user starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class AccountJobsTest {

    @Before
    public void startSignedOut() {
        UmSp.INSTANCE.userAgree();
        // The app's singletons outlive each test's Application: every test starts signed out.
        UserPrefs.getInstance().setToken("");
        IMRepoImpl.getInstance().disconnect();
    }

    /** The Me tab's login gate, signed out: the activity that it starts, built with its intent. */
    private static Activity openLoginGate() {
        // Tapping the Me tab while signed out makes MainActivity start OAuthLoginActivity; started
        // finds that intent and start builds the activity from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rlMe));
        return start(started(main, OAuthLoginActivity.class));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name its component explicitly, because the class is loaded from that
            // name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone number and SMS code dialog requests a code and signs in with it. */
    @Test
    public void phoneAndSmsCodeSignIn() {
        Activity login = openLoginGate();
        signInWithSmsCode(login, "13800000001");
        // RESULT_OK is what the login screen returns to its caller, and the token check confirms
        // the data layer kept the sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(new UserDataSourceImpl().hasToken());
    }

    /**
     * The SMS sign-in's checked mistake: a wrong SMS code is refused and shown under the code
     * field; the links under the form show their documents.
     */
    @Test
    public void wrongSmsCodeIsShownAndKeepsTheUserSignedOut() throws Exception {
        Activity login = openLoginGate();
        // The typed code always differs from the one sent: a received 000000 becomes 111111, and
        // anything else becomes 000000.
        LayoutLoginForAuthBinding dialog = enterCode(login, "13800000002",
                code -> code.equals("000000") ? "111111" : "000000");
        waitFor("error shown", () -> dialog.tvSmsCodeError.getVisibility() == View.VISIBLE);
        assertFalse(new UserDataSourceImpl().hasToken());
        // Each agreement link under the form shows its document from the server.
        for (int title : new int[]{R.string.agreement_service, R.string.agreement_private, R.string.agreement_platform}) {
            // Each link is found by its own visible title in the agreement text, and the
            // AgreementActivity it starts must load a page with that same title.
            tapText(dialog.tvAgreement, login.getString(title));
            assertEquals(login.getString(title), documentTitle(start(started(login, AgreementActivity.class))));
        }
    }

    /** One-click carrier sign-in with the device's number, after agreeing in the second dialog. */
    @Test
    public void oneClickCarrierSignIn() {
        // RichAuth reports this number as the device's, so the carrier sign-in uses it; the
        // finally block sets it back to null so the next test does not inherit it.
        RichAuth.setDevicePhoneNumber("13800000005");
        try {
            Activity login = openLoginGate();
            // A one-element array lets the lambda keep what it finds; the last OAuthSecondDialog
            // among the shown dialogs is kept.
            Dialog[] agreement = new Dialog[1];
            waitFor("agreement dialog", () -> {
                ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OAuthSecondDialog)
                        .forEach(d -> agreement[0] = d);
                return agreement[0] != null;
            });
            tap(agreement[0].findViewById(R.id.tv_dialog_positive));
            waitFor("login closes", login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // Signing in again with the same number through the data layer must give the same user
            // id, which shows the carrier sign-in used that account.
            assertEquals(new UserDataSourceImpl().getUid(), signIn("13800000005"));
        } finally {
            RichAuth.setDevicePhoneNumber(null);
        }
    }

    /** Settings open the account info, and sign-out signs out without deleting the account. */
    @Test
    public void accountInfoAndSignOut() {
        String uid = signIn("13800000007");
        Activity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.getStartIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        tap(settings.findViewById(R.id.account));
        // getNextStartedActivity gives the intent that the tap produced, and start builds that
        // screen.
        Activity info = start(shadowOf(settings).getNextStartedActivity());
        TextView mobile = info.findViewById(R.id.tv_me_info_mobile_number);
        // The info screen loads the number from the server, and its last four digits match this
        // test's account.
        waitFor("mobile shown", () -> mobile.getText().toString().endsWith("0007"));
        // Sign-out goes through the confirmation dialog's negative button; after it, settings must
        // close and the token must be gone.
        tap(settings.findViewById(R.id.tv_me_info_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative));
        waitFor("settings close", settings::isFinishing);
        assertFalse(new UserDataSourceImpl().hasToken());
        // Signing in again gives the same id, so sign-out kept the account.
        assertEquals(uid, signIn("13800000007"));
    }

    /** The account info screen changes the mobile number with a code sent to the new one. */
    @Test
    public void changeMobileNumber() {
        String uid = signIn("13800000008");
        Activity info = meInfo();
        tap(info.findViewById(R.id.v_me_info_mobile_number));
        // The positive button of the dialog opened by the tap leads on to the change screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        Activity change = start(shadowOf(info).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.et_mobile_number)).setText("13900000008");
        // The button is waited for rather than assumed, since the screen enables it in response to
        // the text change.
        waitFor("send button enabled", () -> change.findViewById(R.id.tv_pin_code).isEnabled());
        tap(change.findViewById(R.id.tv_pin_code));
        waitFor("code sent", () -> ServerTestApplication.SERVER.smsCode("13900000008") != null);
        ((EditText) change.findViewById(R.id.et_sms_verify_code)).setText(ServerTestApplication.SERVER.smsCode("13900000008"));
        tap(change.findViewById(R.id.tv_change_mobile_btn));
        waitFor("change closes", change::isFinishing);
        // The old account now answers to the new number: signing in with it gives the original id.
        assertEquals(uid, signIn("13900000008"));
    }

    /** Log off from the account info screen; the account is gone and the user signed out. */
    @Test
    public void logOffTheAccount() {
        String uid = signIn("13800000009");
        Activity info = meInfo();
        tap(info.findViewById(R.id.v_me_info_logoff));
        Activity logoff = start(shadowOf(info).getNextStartedActivity());
        tap(logoff.findViewById(R.id.tv_logoff_next_step));
        Activity reason = start(shadowOf(logoff).getNextStartedActivity());
        // The other-reason option takes its own text, which is entered before the final log-off
        // button.
        tap(reason.findViewById(R.id.v_logoff_reason_other));
        ((EditText) reason.findViewById(R.id.et_logoff_reason_other_content)).setText("no longer needed");
        tap(reason.findViewById(R.id.tv_logoff_bt));
        waitFor("account info closes", info::isFinishing);
        assertFalse(new UserDataSourceImpl().hasToken());
        // A fresh sign-in with the same number now gets a different id, so the old account was
        // deleted.
        assertNotEquals(uid, signIn("13800000009"));
    }

    /** Settings bind another user's invite code. */
    @Test
    public void bindInviteCode() {
        signIn("13800000010");
        // The first user's invite code, read from the user info stored by signIn; the second
        // signIn then makes another user the signed-in one.
        String code = new UserDataSourceImpl().getUserInfo().inviteCode;
        signIn("13800000011");
        Activity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.getStartIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        tap(settings.findViewById(R.id.v_invite_code));
        Activity bind = start(shadowOf(settings).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        tap(bind.findViewById(R.id.tv_bind));
        waitFor("bind closes", bind::isFinishing);
        // The user info is fetched again, because the stored copy predates the bind; the bound
        // code must come back as referralCode.
        fetchUserInfo();
        assertEquals(code, new UserDataSourceImpl().getUserInfo().referralCode);
    }

    /** After sign-in the push connection shows a new invitee as the Me tab's dot. */
    @Test
    public void livePushShowsTheInviteDot() throws ReflectiveOperationException {
        // The push connection is a process-wide singleton that kept the first test's settings;
        // point it at this test's, as one process with one Application would have it.
        Field settings = IMRepoImpl.class.getDeclaredField("configLocalSource");
        // Reflection replaces the private configLocalSource with prefs built over this test's
        // Application.
        settings.setAccessible(true);
        settings.set(IMRepoImpl.getInstance(), new ConfigPrefs(RuntimeEnvironment.getApplication()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rlMe));
        Intent loginIntent = started(main, OAuthLoginActivity.class);
        signInWithSmsCode(start(loginIntent), "13800000037");
        String code = new UserDataSourceImpl().getUserInfo().inviteCode;
        // Delivers the login screen's RESULT_OK to MainActivity for that same intent, so
        // MainActivity reacts as it would after a real sign-in.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        View dot = main.findViewById(R.id.setting_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // Another user binds this user's code; the server pushes the news to the open connection.
        signIn("13800000038");
        // The second user, now signed in, binds the first user's code. Only the first user's
        // MainActivity and push connection are watched for the result.
        bindCode(code);
        waitFor("invite dot", () -> dot.getVisibility() == View.VISIBLE);
        // The debug tools' socket log shows the pushed message, its type and data.
        tap(main.findViewById(R.id.btnDebug));
        Activity debug = start(started(main, DebugActivity.class));
        tap(debug.findViewById(R.id.tvSeeSocket));
        String log = ((TextView) debug.findViewById(R.id.tvSocketContent)).getText().toString();
        // The log text is used as the failure message, and both fragments must appear in it.
        assertTrue(log, log.contains("majorId=103") && log.contains("{cmdType=103010}"));
    }

    /** In the login screen's number dialog: requests a code, enters the one received, signs in. */
    private static void signInWithSmsCode(Activity login, String mobile) {
        // The identity function types the received code unchanged.
        enterCode(login, mobile, code -> code);
        waitFor("login closes", login::isFinishing);
    }

    /** Requests a code for the number, then enters what the function makes of the code received. */
    private static LayoutLoginForAuthBinding enterCode(Activity login, String mobile, UnaryOperator<String> typed) {
        LayoutLoginForAuthBinding dialog = mobileDialog(login);
        dialog.etMobileNumber.setText(mobile);
        // Each step waits for the state it needs: first the send button enabled, then the server
        // holding an SMS code for the number.
        waitFor("send button enabled", dialog.tvPinCode::isEnabled);
        tap(dialog.tvPinCode);
        waitFor("code sent", () -> ServerTestApplication.SERVER.smsCode(mobile) != null);
        // The code is read from the local server's record of what it sent.
        dialog.etSmsVerifyCode.setText(typed.apply(ServerTestApplication.SERVER.smsCode(mobile)));
        // The agreement box is ticked just before the login button. The binding is returned so
        // callers can read the error views afterwards.
        tap(dialog.vAgreementCheck);
        tap(dialog.btLogin);
        return dialog;
    }

    private static LayoutLoginForAuthBinding mobileDialog(Activity login) {
        FragmentManager fragments = ((FragmentActivity) login).getSupportFragmentManager();
        // Waits for both the fragment and its view, since the binding is usable only once the
        // dialog's view exists.
        waitFor("number dialog", () -> fragments.findFragmentByTag("mobile_login_dialog") != null
                && fragments.findFragmentByTag("mobile_login_dialog").getView() != null);
        return MobileNumberLoginDialog.getBinding((MobileNumberLoginDialog) fragments.findFragmentByTag("mobile_login_dialog"));
    }

    /** The intent with which the screen opened the given activity; others that it opened are passed over. */
    static Intent started(Activity from, Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(activity.getSimpleName() + " started", () -> {
            // Each round takes one started intent off the queue. Intents for other activities are
            // dropped for good, so a later call cannot find them.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Activity start(Intent intent) {
        // Builds the activity with the intent and takes it through setup, so its extras reach the
        // screen as they would in a real start.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static Activity meInfo() {
        // Waits until the number text is non-empty, the sign that the screen's server load has
        // finished.
        Activity info = start(MeInfoActivity.createIntent(RuntimeEnvironment.getApplication()));
        TextView mobile = info.findViewById(R.id.tv_me_info_mobile_number);
        waitFor("info loaded", () -> mobile.getText().length() > 0);
        return info;
    }

    /** Signs in through the app's data layer, as the number dialog does; gives the user id. */
    private static String signIn(String mobile) {
        UserDataSourceImpl user = new UserDataSourceImpl();
        // Each step blocks until its callback arrives, and the login uses the code the local
        // server recorded for the number.
        AccountJobsTest.<String>call(cb -> user.requestSmsCode(mobile, "", cb));
        AccountJobsTest.<String>call(cb -> user.loginBySms(mobile, "", ServerTestApplication.SERVER.smsCode(mobile), cb));
        fetchUserInfo();
        // The id comes from what the data layer stored after sign-in and the info fetch.
        return user.getUid();
    }

    private static void fetchUserInfo() {
        AccountJobsTest.<UserInfo>call(cb -> new UserDataSourceImpl().fetchUserInfo(cb));
    }

    private static void bindCode(String code) {
        AccountJobsTest.<String>call(cb -> new UserDataSourceImpl().bindReferralCode(code, cb));
    }

    private static <T> void call(java.util.function.Consumer<DataCallback<T>> request) {
        // outcome stays null until a callback runs. It becomes ok on data, or the code and message
        // on failure, so a failure appears in the assertion message.
        String[] outcome = new String[1];
        request.accept(new DataCallback<T>() {
            @Override
            public void onData(T data) {
                outcome[0] = "ok";
            }

            @Override
            public void onFail(int code, String message) {
                outcome[0] = code + " " + message;
            }
        });
        // waitFor runs the main looper while polling, so a callback posted there gets to run.
        waitFor("server answer", () -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
    }
}
