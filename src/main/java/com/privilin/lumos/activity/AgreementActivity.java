/*
 * Opens a full-screen WebView on the agreement page chosen by the type extra. The three intent
 * factories build the same intent, getAgreementUrl maps the type to a page name and a host, and
 * the back key walks back through web history before it closes the screen.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.privilin.lumos.LumosApplication;

/**
 * Shows one agreement page: 1 service, 2 privacy, 3 platform, 4 account cancellation, 5 invite
 * rules, each a static page.
 */
public class AgreementActivity extends BaseActivity {
    private static final String KEY_TYPE = "key_agreement_type";

    private static final String[] PAGES = {"userServiceAgreement", "privacyAgreement",
            "platformAgreement", "logoffAgreement", "inviteRewardRule"};

    private WebView webView;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    public static Intent newIntent(Context context, int type) {
        return createIntent(context, type);
    }

    public static Intent getStartIntent(Context context, int type) {
        return createIntent(context, type);
    }

    /**
     * Unknown types show the service agreement. The pages live with the documents the sign-in
     * screen links to, or on the server that the debug setting names.
     */
    static String getAgreementUrl(int type) {
        // Types count from 1, so type 2 picks PAGES[1], privacyAgreement, while 0, negative
        // numbers and anything above 5 fall back to PAGES[0].
        String page = type >= 1 && type <= PAGES.length ? PAGES[type - 1] : PAGES[0];
        String host = LumosApplication.serverHost;
        // An empty or non-http host, such as an unset debug address, is replaced by the fixed
        // fallback host, so type 2 then gives that host plus /user/static/privacyAgreement.html.
        if (TextUtils.isEmpty(host) || !host.startsWith("http")) {
            host = "https://docs.example";
        }
        return host + "/user/static/" + page + ".html";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // A missing extra reads as 1, the service agreement.
        webView.loadUrl(getAgreementUrl(getIntent().getIntExtra(KEY_TYPE, 1)));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the activity goes away.
        webView.destroy();
        super.onDestroy();
    }
}
