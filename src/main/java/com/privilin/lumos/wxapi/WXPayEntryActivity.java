/*
 * Receives the WeChat SDK's callback after a payment, turns it into the app's local pay broadcast
 * and then closes itself. onCreate builds the SDK handle with an app id and lets it parse the
 * launching intent, and the SDK then calls onResp or onReq on this activity. onNewIntent sends an
 * intent delivered later through the same handle. The activity shows nothing and finishes on every
 * path the SDK reports back through, so it does not stay over the payment screen.
 */
package com.privilin.lumos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.privilin.lumos.business.LocalBroadcaster;
import com.privilin.lumos.util.HmLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.constants.StateFlags;

/**
 * Started by WeChat when a payment ends. The result goes out as the local broadcast
 * "action_pay" that the payment screens wait for, with the WeChat response type under
 * "key_pay_type", its error code under "key_pay_code" (0 paid) and its text under
 * "key_pay_message".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buy screen keeps the app id in WxPayConfig, the package page in StateFlags.
        String appId = WxPayConfig.appId != null ? WxPayConfig.appId : StateFlags.pendingMessage;
        // WxPayConfig.appId is used whenever it is non-null, and the StateFlags value only when it
        // is null.
        api = WXAPIFactory.createWXAPI(this, appId);
        // handleIntent returns false when the intent is not an SDK callback; no onResp or onReq
        // will follow, so the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api was set in onCreate, which runs before any onNewIntent, so it is non-null here.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        HmLog.logI(TAG, "onResp type = " + resp.getType() + ", code = " + resp.errCode);
        // Responses of any other type are only logged; they send no broadcast before the activity
        // closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("action_pay");
            intent.putExtra("key_pay_type", resp.getType());
            intent.putExtra("key_pay_code", resp.errCode);
            intent.putExtra("key_pay_message", resp.errStr);
            LocalBroadcaster.getInstance().sendIntent(intent);
        }
        finish();
    }
}
