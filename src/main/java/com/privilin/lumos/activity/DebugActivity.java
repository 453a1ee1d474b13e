/*
 * Debug screen that shows the server URL stored under SpUtil.KEY_CUSTOM_URL, raises the log level
 * from a checkbox, dumps the socket client's content on demand, and switches servers. Picking a
 * server from a fixed list saves it, then after 500 ms finishes all activities, relaunches the
 * app's launch intent and exits the process, so the new process starts with the saved URL.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.privilin.lumos.databinding.ActivityDebugBinding;
import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.websocket.SocketIOClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public class DebugActivity extends BaseActivity {
    private ActivityDebugBinding binding;
    private final String TAG = "DebugActivity";

    public static void start(@NotNull Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String customUrl = SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL);
        // The fallback is only displayed; it is not written back to preferences.
        if (TextUtils.isEmpty(customUrl)) {
            customUrl = "https://ys-rel.example";
        }
        binding.titleBar.tvTitle.setText("DebugInfo");
        binding.configText.setText("ServerUrl:" + customUrl);
        binding.showLogCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking changes the level; unchecking leaves it as it is.
                if (isChecked) {
                    HmLog.setsLogLevel(1);
                }
            }
        });
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.changeUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog dialog = new MaterialDialog(DebugActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.setTitle("更换服务地址");
                List<CharSequence> urlList = new ArrayList<>();
                urlList.add("https://int.example:29443");
                urlList.add("https://int.example:29480");
                urlList.add("https://int.example:29490");
                urlList.add("https://test2.example");
                urlList.add("https://rel.example");
                urlList.add("https://ys-rel.example");
                DialogListExtKt.listItems(dialog, null, urlList, null, false, new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog materialDialog, Integer integer, CharSequence charSequence) {
                        HmLog.logI(TAG, " select ==== " + charSequence + "; integer === " + integer);
                        // Saved before the restart so the relaunched process reads the chosen
                        // server.
                        SpUtil.putString(SpUtil.KEY_CUSTOM_URL, charSequence.toString());
                        restartFromDialog();
                        materialDialog.dismiss();
                        return null;
                    }
                }).show();
            }
        });
        // Reads the singleton's content each time the text is tapped.
        binding.seeSocketText.setOnClickListener(this::showSocketContent);
    }

    private void showSocketContent(View view) {
        binding.socketContentText.setText(SocketIOClient.getInstance().getSocketContent());
    }

    private void restartFromDialog() {
        // Posted on the view's handler with a 500 ms delay, so the dialog dismiss that follows in
        // the click callback runs first.
        binding.changeUrlText.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        }, 500);
    }

    private void restartApp() {
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Runs whether or not a launch intent exists; with no launch intent every activity is
        // finished but nothing is relaunched and the process is not exited.
        ActivityManager.Companion.get().finishAllAty();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Ending the process resets all static state, so singletons and the log level start
            // fresh in the relaunched app.
            System.exit(0);
        }
    }


    private boolean isValidUrl(String url) {
        // Define a simple regular expression for URL validation
        String regex = "^((http|https)://)?([a-zA-Z0-9.-]+\\.[a-zA-Z]{2,63})?(/[a-zA-Z0-9-]*)*(/[a-zA-Z0-9.-]+)?$";

        Pattern pattern = Pattern.compile(regex);

        java.util.regex.Matcher matcher = pattern.matcher(url);

        // Return true if the URL matches the pattern, otherwise false
        return matcher.matches();
    }
}
