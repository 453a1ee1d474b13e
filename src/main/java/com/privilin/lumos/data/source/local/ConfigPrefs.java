/*
 * Caches server configuration across two private SharedPreferences files. "lumos_sp" holds whole
 * config objects serialized to JSON with one shared Gson, plus consent and upgrade-prompt values.
 * "lumos_system_sp" holds single fields unpacked from the system configuration. saveSystemConfig
 * fills both: it stores the full JSON, then copies the signaling endpoint, the heartbeat and three
 * URLs into their own keys, so those getters need no JSON parsing. JSON getters return null when
 * nothing is stored, and field getters fall back to fixed defaults.
 */
package com.privilin.lumos.data.source.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SignalingConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import org.jetbrains.annotations.NotNull;

public class ConfigPrefs extends datasource.BaseRemoteSource {
    private SharedPreferences systemPreferences;
    private SharedPreferences preferences;
    /**
     * Shared by every JSON save and load in this class.
     */
    private Gson gson;

    public ConfigPrefs(@NotNull Application application) {
        preferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        systemPreferences = application.getSharedPreferences(SYSTEM_SP_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    private static final String SP_NAME = "lumos_sp";
    private static final String SYSTEM_SP_NAME = "lumos_system_sp";


    /**
     * These keys are used with preferences, the "lumos_sp" file.
     */
    private static final String KEY_PROFILE_CONFIG = "profile_config";
    private static final String KEY_PHOTO_CONFIG = "photo_config";
    private static final String KEY_SCREEN_IMAGE_CONFIG = "screen_image_config";
    private static final String KEY_SYSTEM_CONFIG = "key_system_config";
    private static final String KEY_AGREE_UM = "key_agree_um";
    private static final String KEY_NO_REMIND_VERSION="key_no_remind_version";
    private static final String KEY_OPTIONAL_UPGRADE_CANCEL_TIMESTAMP="key_optional_upgrade_cancel_timestamp";
    private static final String KEY_OPTIONAL_INSTALL_CANCEL_TIMESTAMP="key_optional_install_cancel_timestamp";

    /**
     * These keys are used with systemPreferences, the "lumos_sp" file's companion
     * "lumos_system_sp".
     */
    private static final String KEY_SYSTEM_END_POINT = "system_key_end_point";
    private static final String KEY_SYSTEM_HEARTBEAT_TIME = "system_key_heartbeat_time";
    private static final String KEY_SYSTEM_SUBMIT_MATERIAL = "system_key_submit_material";
    private static final String KEY_SYSTEM_LAB_URL = "system_key_lab_url";
    private static final String KEY_SYSTEM_VIP_BENEFITS_VIDEO_URL = "system_key_vip_video";
    private static final String KEY_SYSTEM_RATE_PROFILE = "system_key_rate_profile";
    private static final String KEY_SYSTEM_RATE_IMAGE = "system_key_rate_image";


    private void saveSignalingConfig(SignalingConfig config) {
        // A null config is skipped, which leaves any earlier endpoint and heartbeat in place;
        // otherwise both fields go in one commit.
        if (config == null)
            return;

        SharedPreferences.Editor edit = systemPreferences.edit();
        edit.putString(KEY_SYSTEM_END_POINT, config.endpoint);
        edit.putInt(KEY_SYSTEM_HEARTBEAT_TIME, config.heartbeatTime);
        edit.commit();
    }

    private void setVipVideoUrl(String vipVideoUrl) {
        SharedPreferences.Editor edit = systemPreferences.edit();
        edit.putString(KEY_SYSTEM_VIP_BENEFITS_VIDEO_URL, vipVideoUrl);
        edit.commit();
    }

    private void setLabUrl(String labUrl) {
        SharedPreferences.Editor edit = systemPreferences.edit();
        edit.putString(KEY_SYSTEM_LAB_URL, labUrl);
        edit.commit();
    }

    /**
     * Both rates go in a single editor commit, so they are stored together.
     */
    private void saveRates(float profileRate, float imageRate) {
        SharedPreferences.Editor edit = systemPreferences.edit();
        edit.putFloat(KEY_SYSTEM_RATE_PROFILE, profileRate);
        edit.putFloat(KEY_SYSTEM_RATE_IMAGE, imageRate);
        edit.commit();
    }

    public void saveScreenImageConfig(ScreenImageConfig screenImageConfig) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_SCREEN_IMAGE_CONFIG, gson.toJson(screenImageConfig));
        edit.commit();
    }

    public void setSubmitMaterialUrl(String url) {
        SharedPreferences.Editor edit = systemPreferences.edit();
        edit.putString(KEY_SYSTEM_SUBMIT_MATERIAL, url);
        edit.commit();
    }

    public void saveSystemConfig(SystemConfig data) {
        // Null data is ignored, and neither file is touched.
        if (data == null)
            return;


        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_SYSTEM_CONFIG, gson.toJson(data));
        edit.commit();
        // Runs after the JSON commit. It and the three setters below each commit separately to
        // systemPreferences, so the fields are written one at a time rather than together.
        saveSignalingConfig(data.signalingConfig);

        setVipVideoUrl(data.vipBenefitsVideoUrl);
        // Android treats a null value passed to putString as removing the key, so a null URL here
        // makes getSubmitMaterialUrl return its built-in default.
        setSubmitMaterialUrl(data.submitMaterialUrl);
        setLabUrl(data.labUrl);
    }


    public String getEndPoint() {
        return systemPreferences.getString(KEY_SYSTEM_END_POINT, "");
    }

    public int getHeartbeatTime() {
        // Returns 10 when the key is absent, for example before any system config with a signaling
        // config has been saved.
        return systemPreferences.getInt(KEY_SYSTEM_HEARTBEAT_TIME, 10);
    }

    public float getImageRate() {
        return systemPreferences.getFloat(KEY_SYSTEM_RATE_IMAGE, 0.0f);
    }

    public String getLabUrl() {
        return systemPreferences.getString(KEY_SYSTEM_LAB_URL, "");
    }

    public int getNoRemindVersion() {
        // Returns -1 when no version has been stored.
        return preferences.getInt(KEY_NO_REMIND_VERSION, -1);
    }

    public long getOptionalInstallCancelTimestamp() {
        return preferences.getLong(KEY_OPTIONAL_INSTALL_CANCEL_TIMESTAMP, 0);
    }

    public long getOptionalUpgradeCancelTimestamp() {
        return preferences.getLong(KEY_OPTIONAL_UPGRADE_CANCEL_TIMESTAMP, 0);
    }

    public PhotoConfig getPhotoConfig() {
        String json = preferences.getString(KEY_PHOTO_CONFIG, null);
        // A missing key and an empty stored string both return null before Gson is called; the
        // other JSON getters follow the same pattern.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PhotoConfig photoConfig = gson.fromJson(json, PhotoConfig.class);
        return photoConfig;
    }

    public ProfileConfig getProfileConfig() {
        String json = preferences.getString(KEY_PROFILE_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ProfileConfig profileConfig = gson.fromJson(json, ProfileConfig.class);
        return profileConfig;
    }

    public float getProfileRate() {
        return systemPreferences.getFloat(KEY_SYSTEM_RATE_PROFILE, 0.0f);
    }

    public ScreenImageConfig getScreenImageConfig() {
        String json = preferences.getString(KEY_SCREEN_IMAGE_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ScreenImageConfig profileConfig = gson.fromJson(json, ScreenImageConfig.class);
        return profileConfig;
    }

    public String getSubmitMaterialUrl() {
        // Unlike the other URL getters, this falls back to a fixed address instead of an empty
        // string.
        return systemPreferences.getString(KEY_SYSTEM_SUBMIT_MATERIAL, "https://materials.example/submitMaterial");
    }

    public SystemConfig getSystemConfig() {
        String json = preferences.getString(KEY_SYSTEM_CONFIG, null);
        if (TextUtils.isEmpty(json))
            return null;


        SystemConfig systemConfig = gson.fromJson(json, SystemConfig.class);
        return systemConfig;
    }

    public String getVipVideoUrl() {
        return systemPreferences.getString(KEY_SYSTEM_VIP_BENEFITS_VIDEO_URL, "");
    }

    public boolean isAgreeUm() {
        // Returns false until setAgreeUm stores a value.
        return preferences.getBoolean(KEY_AGREE_UM, false);
    }

    public void setAgreeUm(boolean agree) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_AGREE_UM, agree);
        edit.commit();
    }

    public void setNoRemindVersion(int version) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_NO_REMIND_VERSION, version);
        edit.commit();
    }

    public void setOptionalInstallCancelTimestamp(long time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(KEY_OPTIONAL_INSTALL_CANCEL_TIMESTAMP, time);
        edit.commit();
    }

    public void setOptionalUpgradeCancelTimestamp(long time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(KEY_OPTIONAL_UPGRADE_CANCEL_TIMESTAMP, time);
        edit.commit();
    }

    public void setPhotoConfig(PhotoConfig photoConfig) {
        SharedPreferences.Editor edit = preferences.edit();
        // Gson writes a null photoConfig as the JSON text null, which getPhotoConfig later parses
        // back to null.
        edit.putString(KEY_PHOTO_CONFIG, gson.toJson(photoConfig));
        edit.commit();
    }

    public void setProfileConfig(ProfileConfig profileConfig) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_PROFILE_CONFIG, gson.toJson(profileConfig));
        edit.commit();
    }
}
