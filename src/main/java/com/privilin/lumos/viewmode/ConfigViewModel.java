/*
 * Builds a list of debug configuration rows for display and lets the caller reset first-run guide
 * flags kept in the lumos_sp preferences file. loadConfigData reads the splash-guide flag from
 * those preferences, the agreement flag from UmSp and the needFirstGuide result, then sets the
 * list with setValue, so it must run on the main thread.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.user.ConfigInfo;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

public class ConfigViewModel extends BaseViewMode {

    public static final String TAG = "ConfigViewModel";
    public SharedPreferences sp;
    private static final String NEED_SHOW_SPLASH_GUIDE = "needShowSplashGuide";

    private MutableLiveData<List<ConfigInfo>> configList = new MutableLiveData<>();

    public MutableLiveData<List<ConfigInfo>> getConfigList() {
        return configList;
    }

    public ConfigViewModel() {
        sp = LumosApplication.getInstance().getSharedPreferences("lumos_sp", Context.MODE_PRIVATE);
    }

    public void loadConfigData() {
        List<ConfigInfo> configs = new ArrayList<>();
        // Row ids run from 1 to 5 in the order the rows are added.
        configs.add(new ConfigInfo(1, "版本信息：1.6.2-20-origin-2403082142"));
        configs.add(new ConfigInfo(2, "地址：https://ys-rel.service.example"));
        configs.add(new ConfigInfo(3, "启动页引导：" + needShowSplashGuide()));
        configs.add(new ConfigInfo(4, "用户协议同意：" + UmSp.INSTANCE.isAgree()));
        configs.add(new ConfigInfo(5, "首页引导：" + needFirstGuide()));
        configList.setValue(configs);
    }

    public boolean needShowSplashGuide() {
        // Defaults to true, so a missing key means the guide should show; resetSplashGuide writes
        // that same value back.
        boolean isNeed = sp.getBoolean(NEED_SHOW_SPLASH_GUIDE, true);
        HmLog.logV(TAG,"needShowSplashGuide = " + isNeed);
        return isNeed;
    }

    public void resetHomeGuide() {
        // Writes 0 under key_guide; apply persists it asynchronously.
        sp.edit()
                .putLong("key_guide", 0L)
                .apply();
    }

    public void resetSplashGuide() {
        sp.edit()
                .putBoolean(NEED_SHOW_SPLASH_GUIDE, true)
                .apply();
    }

}
