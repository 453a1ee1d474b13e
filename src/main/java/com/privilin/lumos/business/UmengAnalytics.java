/*
 * Starts the Umeng SDK against the application context in two steps, preInit and init, each given
 * the same app key and the channel name origin.
 */
package com.privilin.lumos.business;

import com.privilin.lumos.LumosApplication;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalytics {
    public static UmengAnalytics getInstance() {
        return UmengAnalytics.InstanceHolder.getInstance();
    }
    /**
     * Reads the context from LumosApplication, so the application must already be set up when this
     * runs.
     */
    public void init() {
        UMConfigure.init(LumosApplication.getAppContext(), "YOUR_UMENG_APP_KEY", "origin", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
    /**
     * 进程被杀死前调用；统计数据在 init 之后即时上报，这里没有需要保存的数据
     */
    public void onKillProcess() {
    }
    public void preInit() {
        UMConfigure.preInit(LumosApplication.getAppContext(), "YOUR_UMENG_APP_KEY", "origin");
    }
    public static final class InstanceHolder {
        private static final UmengAnalytics instance = new UmengAnalytics();

        private InstanceHolder() {
        }

        public static UmengAnalytics getInstance() {
            return instance;
        }
    }
}
