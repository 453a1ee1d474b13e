/*
 * Returns fixed app version, client type and channel, reads the token and device id from
 * UserPrefs, and derives hashed OAID and IMEI values through DeviceIdentifier. The device id, OAID
 * and IMEI come back as empty strings until UmSp reports the user's agreement, so requests made
 * before that carry empty values in those headers. createSignature computes a Base64 HMAC-SHA256
 * over a labelled string of the request fields, and encryptAes performs AES/CBC encryption with
 * the caller's key and IV. Logging is always reported as off.
 */
package com.privilin.lumos.server;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.other.DeviceInfo;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.util.CryptoUtils;
import com.privilin.lumos.util.HmLog;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DefaultAppInfoProvider implements AppInfoProvider {


    /**
     * createSignature uses this both as the HMAC key and as the first field of the signed text.
     */
    public  static final String AES_KEY = "abcdefghijklmnop";
    public  static final String AES_IV = "0123456789123456";

    private Application application;
    private UserPrefs localStore;
    /**
     * Serialised as-is by getDeviceInfoJson; it is created once here, so every request sends the
     * same JSON.
     */
    private DeviceInfo deviceInfo;
    private Gson gson;

    public DefaultAppInfoProvider(Application application) {
        deviceInfo = new DeviceInfo();
        this.application = application;
        localStore = UserPrefs.getInstance();
        gson = new Gson();
    }



    @Override
    public String encryptAes(String key, String ivAndData, String plainText) throws Exception {
        // Key and IV are the UTF-8 bytes of the given strings; AES needs a 16, 24 or 32 byte key
        // and CBC a 16 byte IV, otherwise init throws.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec iv = new IvParameterSpec(ivAndData.getBytes(StandardCharsets.UTF_8));

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        // The ciphertext is then Base64 encoded with NO_WRAP, giving one line with no trailing
        // newline.
        byte[] encryptedData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // Base64编码加密后的数据
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    public String getDeviceInfoJson() {
        return gson.toJson(deviceInfo);
    }

    @Override
    public String getDeviceId() {
        // An empty id is returned until the user has agreed; the same gate guards getOaid and
        // getImei.
        if (!UmSp.INSTANCE.isAgree()) {
            return "";
        }
        return localStore.getDeviceId();
    }

    @Override
    public String createSignature(String token, String nonce, String timestamp, String appId, String appVersion, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKeySpec);

            // The signed text is the labelled fields joined by commas, secretKey, token, nonce,
            // timestamp, clientType, clientVersion then data; the server must rebuild exactly this
            // string, so labels and order must match. The appId argument fills clientType, and a
            // null token is formatted as the text null.
            byte[] signatureBytes = mac.doFinal(String.format("secretKey:%s,token:%s,nonce:%s,timestamp:%s,clientType:%s," +
                            "clientVersion:%s,data:%s",
                    AES_KEY, token, nonce, timestamp, appId, appVersion, body).getBytes(StandardCharsets.UTF_8));
            String sign =  Base64.encodeToString(signatureBytes,Base64.NO_WRAP);
            HmLog.logI("base64 sign: "+ sign);
            // Base64 can contain +, / and =, so the result is percent-encoded before it goes into
            // a header.
            return Uri.encode(sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        // An empty signature results when HmacSHA256 is unavailable or the key is rejected.
        return "";
    }

    @Override
    public String getOaid() {
        if (!UmSp.INSTANCE.isAgree()) {
            return "";
        }
        String oaid = "";
        try {
            // Any Throwable from the identifier lookup is treated as no OAID.
            oaid = DeviceIdentifier.getOAID(LumosApplication.getInstance());
        } catch (Throwable ignored) {
        }
        // An empty id is returned as is; otherwise its MD5 is sent, or an empty string if hashing
        // yields nothing.
        if (TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String md5 = CryptoUtils.getMD5(oaid);
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        return "";
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getToken() {
        return localStore.getToken();
    }

    @Override
    public String getImei() {
        if (!UmSp.INSTANCE.isAgree()){
            return "";
        }
        if (TextUtils.equals("origin","baidu") || (TextUtils.equals("origin","vivo"))){
            return "";
        }
        String imei = "";
        try {
            imei = DeviceIdentifier.getIMEI(LumosApplication.getInstance());
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(imei)) {
            return imei;
        }
        String md5 = CryptoUtils.getMD5(imei);
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        return "";
    }

    @Override
    public String generateNonce() {
        // A fresh random UUID string per call; the same value goes into the nonce header and the
        // signature.
        return UUID.randomUUID().toString();
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    @Override
    public String getAppVersion() {
        return "1.6.2";
    }

    @Override
    public int getClientType() {
        // Sent as the client type header and signed as clientType.
        return 2;
    }

    @Override
    public String getChannel() {
        return "origin";
    }
}
