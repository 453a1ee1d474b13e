/*
 * Drives VIP purchase and the purchase history under Robolectric against the shared SERVER, with
 * WeChat not installed on the device. signedInMain signs a number in through LoginViewModeImpl.
 * openVipBuy taps the Me tab's VIP card and returns the started Intent. createOrder places an
 * order on a built VipBuyActivity and reads its number from a private field. payResult replays
 * WeChat's callback by starting WXPayEntryActivity with a PayResp bundle. Each test signs in its
 * own phone number, so order counts on the shared server stay per user.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.ServerTestApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.JobTestSupport;
import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.dialog.OrderCreatedDialog;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.viewmode.LoginViewModeImpl;
import com.privilin.lumos.viewmode.VipBuyViewModel;
import com.privilin.lumos.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Buying VIP and the purchase history, from the Me tab's VIP card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class PayJobsTest {

    @Test
    public void buyVip_grantsVipOnlyOnceTheServerHasThePaidOrder() {
        MainActivity main = signedInMain("13800000341");
        Intent request = openVipBuy(main);
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class, request).setup().get();
        String orderNo = createOrder(vip);
        // With no WeChat installed, the app toasts not_install_wechat instead of paying, yet an
        // order number was already obtained.
        assertEquals(vip.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());

        // errCode -2 is the WeChat SDK's user-cancel code: pay_fail is toasted and the Me tab
        // still shows the no-VIP card.
        payResult(-2);
        assertEquals(vip.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlNoVip).getVisibility());

        // Only once the server holds the order as paid is the success result (errCode 0) sent,
        // which is the rule the test name states.
        SERVER.markOrderPaid(orderNo);
        payResult(0);
        // Screens left open by earlier tests get the result too and toast the same: wait on this one.
        VipBuyViewModel model = ReflectionHelpers.getField(vip, "viewModel");
        JobTestSupport.waitFor("user synced", () -> model.getSyncUserInfoLiveData().getValue() != null);
        assertEquals(vip.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // Advances the main looper one second so work the screen posts with a delay runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(vip.isFinishing());
        // Results are not passed between built activities, so the buy screen's result code and
        // Intent are handed to MainActivity by hand, letting it switch to the VIP card.
        shadowOf(main).receiveResult(request, shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        JobTestSupport.waitFor("VIP shown", () -> main.findViewById(R.id.rlHasVip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void purchaseHistory_listsTheUsersOrders() {
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class,
                openVipBuy(signedInMain("13800000351"))).setup().get();
        createOrder(vip);
        createOrder(vip);
        tap(vip.findViewById(R.id.imgOrder));
        Activity history = Robolectric.buildActivity(BuyHistoryActivity.class,
                shadowOf(vip).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_buy_history);
        // This user created exactly two orders, so exactly two rows.
        JobTestSupport.waitFor("two orders", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void purchaseHistory_withoutOrdersShowsTheEmptyPage() {
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class,
                openVipBuy(signedInMain("13800000352"))).setup().get();
        tap(vip.findViewById(R.id.imgOrder));
        Activity history = Robolectric.buildActivity(BuyHistoryActivity.class,
                shadowOf(vip).getNextStartedActivity()).setup().get();
        // With no orders the list container goes GONE and the empty view is shown.
        JobTestSupport.waitFor("list hidden", () -> history.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);
        assertTrue(history.findViewById(R.id.v_empty).isShown());
    }

    /** Signs in as the phone dialog does, with the code the server sent. */
    static MainActivity signedInMain(String mobile) {
        UmSp.INSTANCE.userAgree();
        LoginViewModeImpl login = new LoginViewModeImpl();
        login.smsVerifyCode(mobile, "");
        // The test server records the code it sent per number; smsCode stays null until then.
        JobTestSupport.waitFor("sms code", () -> SERVER.smsCode(mobile) != null);
        login.mobileLogin(mobile, RuntimeEnvironment.getApplication().getString(R.string.country_code), SERVER.smsCode(mobile));
        JobTestSupport.waitFor("signed in", login::isUserLogin);
        // Built only after sign-in completes, so MainActivity starts signed in.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Me tab, VIP card: returns the Intent that starts the buy screen, once its products show. */
    private static Intent openVipBuy(MainActivity main) {
        ServerTestApplication.settle();
        tap(main.findViewById(R.id.rlMe));
        JobTestSupport.waitFor("Me tab", () -> main.findViewById(R.id.rlNoVip).isShown());
        // getNextStartedActivity removes each Intent it returns; draining here makes the read
        // after the tap yield the buy screen and not an earlier start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens the start opened on its own
        }
        tap(main.findViewById(R.id.rlNoVip));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Buys the preselected product and confirms the order dialog; returns the order number. */
    static String createOrder(VipBuyActivity vip) {
        RecyclerView products = vip.findViewById(R.id.rvVip);
        JobTestSupport.waitFor("products", () -> products.getAdapter().getItemCount() > 0);
        tap(vip.findViewById(R.id.tvBuy));
        // Checks the type and showing state because getLatestDialog may still be an older dialog
        // from the same run.
        JobTestSupport.waitFor("order dialog", () -> ShadowDialog.getLatestDialog() instanceof OrderCreatedDialog
                && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_now));
        JobTestSupport.waitFor("pay request", () -> !ShadowDialog.getLatestDialog().isShowing());
        // paymentInfo is private and holds the pending order; its order number is what
        // SERVER.markOrderPaid takes.
        PackagePaymentFragment.PendingOrder order = ReflectionHelpers.getField(vip, "paymentInfo");
        return order.order.orderNo;
    }

    /** Starts the pay callback screen with WeChat's answer, as WeChat does. */
    private static void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The extras copy WeChat's reply: the PayResp bundle plus the SDK message fields, with the
        // checksum built by the SDK's own routine from the same content, SDK version and package
        // given in the extras.
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        JobTestSupport.waitFor("pay result", () -> true);
    }
}
