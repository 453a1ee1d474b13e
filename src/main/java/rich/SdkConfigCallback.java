/*
 * Handles the config init network reply for a ConfigManager: on the success code it saves and
 * reloads the config and hands it to the listener, then always clears the requesting flag.
 */
package rich;

import org.json.JSONObject;

import common.RequestCallback;

/**
 * 配置初始化网络请求回调
 */
public class SdkConfigCallback implements RequestCallback {
    public final ConfigManager owner;

    public SdkConfigCallback(ConfigManager manager) {
        owner = manager;
    }

    @Override
    public void onResult(String code, String msg, JSONObject data) {
        try {
            if ("103000".equals(code)) {
                // Saving comes before reloading, and the listener gets the reloaded config, not
                // the raw data.
                owner.saveConfig(data);
                CacheUtil.putString("sdk_config_version", "quick_login_android_5.9.6");
                owner.config = owner.loadConfig();
                if (owner.listener != null) {
                    ((ConfigListener) owner.listener).config = owner.config;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so it runs even when saving or loading throws.
        ConfigManager.setRequesting(owner, false);
    }
}
