/*
 * Builds encrypted request bodies and relays results to callbacks. Constructing an instance
 * installs a DefaultAppInfoProvider into ApiClientFactory, so one must exist before the first
 * service client is built. buildEncryptedMapBody serialises a parameter map to JSON, encrypts it
 * with CryptUtil and wraps the URL-encoded result in a data field, which RequestSignInterceptor
 * later signs. buildEncryptedListBody joins strings with tabs and encrypts them with AES/ECB under
 * a key cut from the device id. The notify methods are null-checked wrappers around the callbacks.
 */
package com.privilin.lumos.server;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServerRequestEncoder {
    private static final String AES_KEY = "abcdefghijklmnop";
    private static final String AES_IV = "0123456789123456";
    public Gson gson;

    public ServerRequestEncoder() {
        ApiClientFactory.setAppInfo(new DefaultAppInfoProvider(LumosApplication.getInstance()));
        // serializeNulls keeps null map values as JSON nulls instead of dropping them, so they
        // remain in the encrypted payload.
        gson = new GsonBuilder().serializeNulls().create();
    }

    private byte[] encryptAes(String password, String text) throws Exception {
        SecretKeySpec key = new SecretKeySpec(password.getBytes("UTF-8"), "AES");
        // ECB takes no IV; the key must be 16, 24 or 32 bytes, and getAesKey supplies 16
        // characters, which are 16 bytes when ASCII.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        aes.init(Cipher.ENCRYPT_MODE, key);
        return aes.doFinal(text.getBytes("UTF-8"));
    }

    private static String getAesKey() {
        String deviceId = UserPrefs.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            //获取的唯一标识小于 20 字符，拼接补到20字符，否则获取 key 报错
            deviceId = Util.getInstallationId(LumosApplication.getInstance());
            if (deviceId.length() < 20) {
                deviceId = deviceId + "5C940DE9C166A32DC1F63D9DAFC6822F";
            }
        }
        // Characters 3 to 18 form a 16-character key; a padded id of 32 or more characters always
        // has enough, but a stored id shorter than 19 characters makes substring throw.
        String key = deviceId.substring(3, 19);
        return key;
    }

    public <T> void notifyData(T data, DataCallback<T> cb) {
        if (cb != null) {
            cb.onData(data);
        }
    }

    public void notifyFail(int errorCode, String errorMsg, DataCallback cb) {
        if (cb != null) {
            cb.onFail(errorCode, errorMsg);
        }
    }

    /**
     * 通知网络请求进度回调
     */
    public void notifyProgress(long current, long total, ProgressCallback cb) {
        if (cb != null)
            cb.onProgress(current, total);
    }

    /**
     * 构建加密列表 RequestBody
     * 将参数按顺序加入 StringBuffer, 参数中为 null 的加入空字符串, 参数间以制表符(\t)拼接<br/>
     * 将结果以 UTF-8 编码转换成 Byte<br/>
     * 用 AES 加密算法, 使用 ECB 加密模式, PKCS5Padding填充模式加密, 密钥的原始字节数组长度为 16字节<br/>
     * 用 Base64 转成成一个加密字符串<br/>
     * 通过 Uri.Encode 对加密字符串进行URL 安全的编码<br/>
     *
     * @return RequestBody
     */
    public RequestBody buildEncryptedListBody(List<String> dataList) {
        String dataString = "";
        StringBuffer dataBuffer = new StringBuffer();
        String encode = "";
        // A null or empty list yields an empty body that is not encrypted.
        if (dataList == null || dataList.isEmpty())
            return RequestBody.create(encode, okhttp3.MediaType.parse("application/json; charset=utf-8"));
        // Every element but the last is followed by a tab and nulls become empty, so [a, null, c]
        // becomes a, tab, tab, c.
        for (int i = 0; i < dataList.size(); i++) {
            int size = dataList.size();

            if (i == size - 1) {
                dataBuffer.append(dataList.get(i) == null ? "" : dataList.get(i));
            } else {
                dataBuffer.append(dataList.get(i) == null ? "\t" : (dataList.get(i) + "\t"));
            }
        }
        HmLog.logI("--dataBuffer--" + dataBuffer);
        try {
            // If encryption fails, encode stays empty and an empty body is sent.
            byte[] encrypt = encryptAes(getAesKey(), dataBuffer.toString());
            // Base64.DEFAULT inserts line breaks and a trailing newline, which Uri.encode then
            // percent-encodes along with +, / and =.
            dataString = Base64.encodeToString(encrypt, Base64.DEFAULT);
            encode = Uri.encode(dataString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HmLog.logI("--dataBuffer-encode--" + encode);
        return RequestBody.create(encode, okhttp3.MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * 构建加密 RequestBody
     *
     * @return RequestBody
     */
    public RequestBody buildEncryptedMapBody(Map<String, ? extends Object> params) {
        String mapJson = "";
        // Null or empty params still produce a body with an empty data field, so the data field is
        // always present.
        if (params == null || params.isEmpty()) {
            Map<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("data", "");
            mapJson = gson.toJson(stringHashMap);
        } else
            mapJson = encodeMapToJson(params);
        HmLog.logI("request parameter by encoded: " + mapJson);
        return RequestBody.create(mapJson, okhttp3.MediaType.parse("application/json; charset=utf-8"));
    }

    private String encodeMapToJson(Map<String, ? extends Object> data) {
        String s = "";
        try {
            // If CryptUtil.encode throws, the plain JSON goes into the data field unencrypted.
            s = CryptUtil.encode(AES_KEY, AES_IV, gson.toJson(data));
        } catch (Exception e) {
            s = gson.toJson(data);
        }
        String data1 = Uri.encode(s);
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("data", data1);
        return gson.toJson(stringHashMap);
    }

}
