/*
 * Supplies identity values: a device ID taken from ANDROID_ID or a per-install UUID, and the
 * package's version code and name. The UUID comes from getInstallationId, which persists it in
 * SharedPreferences, so GetDeviceID returns the same fallback across launches.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.privilin.lumos.analytics.UmSp;

import java.util.UUID;

public class Util {
    private static final String PREF_KEY_INSTALLATION_ID = "installation_id";

    /**
     * ANDROID_ID is read only when UmSp.INSTANCE.isAgree() returns true; otherwise, or when it
     * comes back empty, the installation ID is used. IDs shorter than 20 characters get the fixed
     * 32-character constant appended, so a 16-character value becomes 48 characters, while the
     * 36-character UUID is never padded.
     */
    public static String GetDeviceID(Context context){
        String deviceID = null;
        if (UmSp.INSTANCE.isAgree()) {
            deviceID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(deviceID)){
            deviceID = getInstallationId(context);
        }
        if (TextUtils.isEmpty(deviceID)){
            HmLog.logE("Util", "getDeviceID Error");
            deviceID = "5C940DE9C166A32DC1F63D9DAFC6822F";
        }else{
            if (deviceID.length() < 20){
                deviceID = deviceID + "5C940DE9C166A32DC1F63D9DAFC6822F";
            }
        }
        deviceID = deviceID.toUpperCase();
        HmLog.logV("Util", "deviceID = " + deviceID);
        return deviceID;

    }

    private static String generateInstallationId() {
        UUID id = UUID.randomUUID();
        return id.toString();
    }

    public static long getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        long version = 0;
        try {
            Context appContext = context.getApplicationContext();
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // From Android P the long version code is read, which also holds the major version in
            // its upper 32 bits. A null context or a failed lookup returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                version = packageInfo.getLongVersionCode();
            } else {
                version = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            HmLog.logE(e.getMessage());
        }
        return version;

    }

    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            Context appContext = context.getApplicationContext();
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            HmLog.logE(e.getMessage());
        }
        return version;
    }

    public static String getInstallationId(Context context) {
        // Mode 0 is MODE_PRIVATE. The first call stores the upper-cased UUID with apply(), which
        // writes asynchronously, and also returns it upper-cased, so every call returns the same
        // string.
        SharedPreferences pref = context.getSharedPreferences("InstallationId", 0);
        String installation = pref.getString(PREF_KEY_INSTALLATION_ID, null);
        if (installation == null) {
            installation = generateInstallationId();
            pref.edit().putString(PREF_KEY_INSTALLATION_ID, installation.toUpperCase()).apply();
        }
        return installation.toUpperCase();
    }
}
