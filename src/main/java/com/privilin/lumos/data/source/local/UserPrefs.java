/*
 * Persists the signed-in user's session and account state: token, user id, name, balances, invite
 * codes, VIP status and login state. It also keeps a cached device id and a bitmask of one-time
 * guide prompts. It shares the "lumos_sp" file with ConfigPrefs, using different keys. A single
 * instance is created lazily through SingletonHolder, and each setter commits its own editor
 * synchronously. consumeGuideFlagN reports whether a prompt bit is still unset and sets it in the
 * same call, while clearGuideFlag unsets it so the prompt can show again.
 */
package com.privilin.lumos.data.source.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.util.Util;

import org.jetbrains.annotations.NotNull;

public class UserPrefs {

    /**
     * Single-bit masks combined in the long stored under KEY_GUIDE. The number in each name equals
     * its value, for example GUIDE_FLAG_8 is 1L << 3 = 8.
     */
    public static final long GUIDE_FLAG_1 = 1L;
    public static final long GUIDE_FLAG_4 = 1L << 2;
    public static final long GUIDE_FLAG_8 = 1L << 3;
    public static final long GUIDE_FLAG_16 = 1L << 4;
    public static final long GUIDE_FLAG_32 = 1L << 5;

    private SharedPreferences preferences;

    /**
     * Private, so instances come only from SingletonHolder.
     */
    private UserPrefs(@NotNull Application application) {
        preferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static final String SP_NAME = "lumos_sp";


    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DID = "did";
    private static final String KEY_GUIDE = "key_guide";
    private static final String KEY_NEW_USER = "key_new_user";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_PROFILE_BALANCE = "key_profile_balance";
    private static final String KEY_PHOTO_BALANCE = "key_photo_balance";
    private static final String KEY_USER_INVITE_CODE = "key_user_invite_code";
    private static final String KEY_USER_BIND_INVITE_CODE = "key_user_bind_invite_code";
    private static final String KEY_USER_VIP = "key_user_vip";
    private static final String KEY_USER_VIP_EXPIRE_TIMESTAMP = "key_user_vip_expire_timestamp";
    private static final String KEY_USER_VIP_GO_TIME = "key_user_vip_go_time";
    private static final String KEY_USER_LOGIN_STATE = "key_user_login_state";
    private static final String KEY_USER_NEW_INVITE = "key_user_new_invite";


    private long getGuideBits() {
        // All guide bits live in one long, which reads as 0, no bits set, when nothing is stored.
        return preferences.getLong(KEY_GUIDE, 0);
    }

    private boolean hasGuideFlag(long guideFlag) {
        // True only if every bit of guideFlag is set, so a mask of 0 always counts as present.
        // Example: bits 12 (8|4) and flag 4 give 12 & 4 = 4, which is true.
        return (getGuideBits() & guideFlag) == guideFlag;
    }

    /**
     * 添加用户操作指引标记
     */
    private void addGuideFlag(long guideFlag) {
        if (hasGuideFlag(guideFlag))
            return;

        // 添加flag
        long bits = getGuideBits();
        // OR keeps the bits already set; for example, bits 1 with flag 16 gives 17.
        bits = bits | guideFlag;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_GUIDE, bits);
        editor.commit();
    }

    /**
     * Returns true only on the first call for this bit and records the bit, so later calls return
     * false until clearGuideFlag removes it. Example: with bits 0 it returns true and stores 1;
     * the next call reads 1 and returns false.
     */
    public boolean consumeGuideFlag1() {
        boolean guideFlag = hasGuideFlag(GUIDE_FLAG_1);
        if (!guideFlag) {
            addGuideFlag(GUIDE_FLAG_1);
        }

        return !guideFlag;
    }

    public boolean consumeGuideFlag4() {
        boolean guideFlag = hasGuideFlag(GUIDE_FLAG_4);
        if (!guideFlag) {
            addGuideFlag(GUIDE_FLAG_4);
        }
        return !guideFlag;
    }

    public boolean consumeGuideFlag8() {
        boolean guideFlag = hasGuideFlag(GUIDE_FLAG_8);
        if (!guideFlag) {
            addGuideFlag(GUIDE_FLAG_8);
        }
        return !guideFlag;
    }

    public boolean consumeGuideFlag16() {
        boolean guideFlag = hasGuideFlag(GUIDE_FLAG_16);
        if (!guideFlag) {
            addGuideFlag(GUIDE_FLAG_16);
        }
        return !guideFlag;
    }


    public boolean consumeGuideFlag32() {
        boolean guideFlag = hasGuideFlag(GUIDE_FLAG_32);
        if (!guideFlag) {
            addGuideFlag(GUIDE_FLAG_32);
        }
        return !guideFlag;
    }


    public boolean isNewUser() {
        // Returns the negation of the stored value. With nothing stored, or after
        // setNewUser(false), this reports true; after setNewUser(true) it reports false.
        return !preferences.getBoolean(KEY_NEW_USER, false);
    }

    public void setNewUser(boolean sNewUser) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_NEW_USER, sNewUser);
        edit.commit();
    }


    public void setPhotoBalance(int balance) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_PHOTO_BALANCE, balance);
        edit.commit();
    }

    public void setProfileBalance(int balance) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_PROFILE_BALANCE, balance);
        edit.commit();
    }


    public void setToken(String token) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_TOKEN, token);
        edit.commit();

    }

    public void setUserId(String userId) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_USER_ID, userId);
        edit.commit();
    }

    public void setInviteCode(String inviteCode) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_USER_INVITE_CODE, inviteCode);
        edit.commit();
    }

    public void setLoginState(int loginState) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_USER_LOGIN_STATE, loginState);
        edit.commit();
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_USER_NAME, userName);
        edit.commit();
    }

    public void setVip(boolean vip) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_USER_VIP, vip);
        edit.commit();
    }

    public void setVipExpireTimestamp(long time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(KEY_USER_VIP_EXPIRE_TIMESTAMP, time);
        edit.commit();
    }

    public void setVipGoTime(String goTime) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_USER_VIP_GO_TIME, goTime);
        edit.commit();
    }


    /**
     * Both invite code getters return null, not an empty string, when nothing is stored.
     */
    public String getBindInviteCode() {
        return preferences.getString(KEY_USER_BIND_INVITE_CODE, null);
    }

    public String getDeviceId() {
        // Without agreement in UmSp this returns an empty string and neither reads nor creates a
        // stored id.
        if (!UmSp.INSTANCE.isAgree()) {
            return "";
        }

        String deviceId = preferences.getString(KEY_DID, null);
        // The id is generated the first time it is needed and cached under KEY_DID, so later calls
        // return the stored value instead of calling Util.GetDeviceID again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Util.GetDeviceID(LumosApplication.getInstance());
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(KEY_DID, deviceId);
            edit.commit();
        }

        return deviceId;
    }

    public boolean isNewInvite() {
        // Returns true until setNewInvite stores a value.
        return preferences.getBoolean(KEY_USER_NEW_INVITE, true);
    }

    public int getPhotoBalance() {
        return preferences.getInt(KEY_PHOTO_BALANCE, 0);
    }

    public int getProfileBalance() {
        return preferences.getInt(KEY_PROFILE_BALANCE, 0);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, "");
    }

    public String getInviteCode() {
        return preferences.getString(KEY_USER_INVITE_CODE, null);
    }

    public int getLoginState() {
        return preferences.getInt(KEY_USER_LOGIN_STATE, 0);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public long getVipExpireTimestamp() {
        return preferences.getLong(KEY_USER_VIP_EXPIRE_TIMESTAMP, 0);
    }

    public String getVipGoTime() {
        return preferences.getString(KEY_USER_VIP_GO_TIME, "");
    }

    public boolean isVip() {
        return preferences.getBoolean(KEY_USER_VIP, false);
    }

    public void clearGuideFlag(long flag) {
        // Does nothing unless every bit of flag is set. That check makes the XOR below clear the
        // bits instead of toggling them. Example: bits 13 (8|4|1) and flag 4 give 13 ^ 4 = 9.
        if (!hasGuideFlag(flag)) {
            return;
        }

        long guideBits = getGuideBits();
        guideBits = guideBits ^ flag;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_GUIDE, guideBits);
        editor.commit();
    }

    public void setBindInviteCode(String bindInviteCode) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_USER_BIND_INVITE_CODE, bindInviteCode);
        edit.commit();
    }

    public void setNewInvite(boolean isNew) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_USER_NEW_INVITE, isNew);
        edit.commit();
    }

    /**
     * 静态内部类实现单例
     */
    public static final class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which the JVM does once, under its own
         * lock, on the first getInstance call. LumosApplication.getInstance() must already return
         * the application by then.
         */
        private static final UserPrefs instance = new UserPrefs(LumosApplication.getInstance());

        private SingletonHolder() {}

        public static UserPrefs getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder, so callers need not name the nested class.
     */
    public static UserPrefs getInstance() {
        return SingletonHolder.getInstance();
    }
}
