/*
 * Keeps app-wide boolean flags and one string, the local URI of a downloaded upgrade APK, in the
 * private SharedPreferences file "lumos_common_sp". Each getter reads one key with a fixed
 * default, and each setter writes one key through its own editor, so no state is held beyond the
 * SharedPreferences instance. setFlag and getFlag accept any key, and those keys land in the same
 * file as the named ones.
 */
package com.privilin.lumos.data.source.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public class CommonPrefs {
    /**
     * Opened once in the constructor; every method below reads or writes through this instance.
     */
    private SharedPreferences preferences;

    public CommonPrefs(@NotNull Application application) {
        preferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static final String SP_NAME = "lumos_common_sp";


    private static final String KEY_PHOTO_CREATED_DOT = "common_key_photo_created_dot";
    private static final String KEY_PROFILE_CREATE_DOT = "common_key_profile_create_dot";
    private static final String KEY_BEHAVIOR_REPORT = "common_key_behavior_report";
    private static final String KEY_UPGRADE_APK_FILE_LOCAL_URI = "common_key_upgrade_apk_file_local_uri";
    private static final String KEY_PHONE_STATE_PERMISSION = "common_key_phone_state_permission";
    private static final String KEY_DIY_MIX_TIP = "common_key_diy_mix_tip";
    private static final String KEY_X5_START_DOWNLOAD = "common_key_x5_start_download";


    public String getUpgradeApkFileLocalUri() {
        return preferences.getString(KEY_UPGRADE_APK_FILE_LOCAL_URI, "");
    }

    /**
     * Defaults to true, so with nothing stored the permission flag reads as set.
     */
    public boolean isPhoneStatePermission() {
        return preferences.getBoolean(KEY_PHONE_STATE_PERMISSION, true);
    }


    /**
     * The dot flags default to true until a value is stored, so a fresh install reads them as set.
     */
    public boolean isPhotoCreatedDot() {
        return preferences.getBoolean(KEY_PHOTO_CREATED_DOT, true);
    }

    public boolean isProfileCreateDot() {
        return preferences.getBoolean(KEY_PROFILE_CREATE_DOT, true);
    }

    public boolean isBehaviorReport() {
        return preferences.getBoolean(KEY_BEHAVIOR_REPORT, true);
    }

    /**
     * Unlike the other flags, this one defaults to false.
     */
    public boolean isX5StartDownload() {
        return preferences.getBoolean(KEY_X5_START_DOWNLOAD, false);
    }


    public void setPhoneStatePermission(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_PHONE_STATE_PERMISSION, flag);
        // commit writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        edit.commit();
    }

    public void setFlag(String key, boolean flag) {
        // A null or empty key is ignored rather than stored.
        if (TextUtils.isEmpty(key))
            return;

        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, flag);
        edit.commit();
    }

    public void setDiyMixTip(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_DIY_MIX_TIP, flag);
        edit.commit();
    }


    public void setPhotoCreatedDot(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_PHOTO_CREATED_DOT, flag);
        // Written with apply rather than commit, so the new value is visible in memory at once but
        // reaches disk asynchronously.
        edit.apply();
    }

    public void setProfileCreateDot(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_PROFILE_CREATE_DOT, flag);
        edit.apply();
    }

    public void setBehaviorReport(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_BEHAVIOR_REPORT, flag);
        edit.commit();
    }

    public void setUpgradeApkFileLocalUri(String uri) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_UPGRADE_APK_FILE_LOCAL_URI, uri);
        edit.commit();
    }

    public void setX5StartDownload(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_X5_START_DOWNLOAD, flag);
        edit.commit();
    }


    /**
     * Reads any boolean key. A null or empty key gives false, and a key never written gives true,
     * so getFlag("") is false while getFlag of an unused key is true.
     */
    public boolean getFlag(String key) {
        if (TextUtils.isEmpty(key))
            return false;

        return preferences.getBoolean(key, true);
    }

    public boolean isDiyMixTip() {
        return preferences.getBoolean(KEY_DIY_MIX_TIP, true);
    }
}
