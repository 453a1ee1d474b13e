/*
 * Bridges a web lab page with native code. It builds JavaScript that puts client info and a
 * web-core flag on window. It wraps outgoing request bodies as encrypted, signed JSON with
 * headers, and turns encrypted responses into decrypted Base64 for the page. getUrl picks the page
 * address from the config model's lab URL and a scene bean, and jsReport parses event JSON sent by
 * the page and forwards it to the inherited report. It also creates MediaStore or file URIs under
 * DCIM for camera capture.
 */
package com.privilin.lumos.viewmode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.business.WebCoreManager;
import com.privilin.lumos.data.entities.lab.ClientInfoForJS;
import com.privilin.lumos.data.entities.lab.H5EventReport;
import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.server.AppInfoProvider;
import com.privilin.lumos.server.DefaultAppInfoProvider;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.DateUtil;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AiLabViewMode extends BaseViewMode {

    private static final String TAG = "AiLabViewMode";

    private static final String HOME_ADDRESS = "http://ailab.example:8080";
    private static final String DETAIL_ADDRESS = "http://ailab.example:8080/app/";

    private static final String MIME_TYPE_IMAGE = "image/jpeg";
    private static final String MIME_TYPE_VIDEO = "video/mp4";

    private final ConfigModel configCase = new ConfigModelImpl();
    private final MutableLiveData<String> checkTokenLiveData = new MutableLiveData<>();

    /**
     * Single source for client type, version, token, device fields, timestamp, nonce and
     * signature; both getClientInfoJs and getRequestData read from it.
     */
    private final AppInfoProvider iNetworkRequiredInfo =
            new DefaultAppInfoProvider(LumosApplication.getInstance());

    /**
     * serializeNulls writes null fields as explicit JSON nulls, so the injected client info and
     * the request JSON always carry every key, even when a provider value is missing.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private String token;

    /**
     * URL 解码后用 CryptUtil 解密，失败时返回原数据
     */
    private String getDecodeData(String origin) {
        // Null or empty input is returned as is, without an attempt to decrypt.
        if (TextUtils.isEmpty(origin)) return origin;

        String target;

        try {
            // Uri.decode undoes the percent-encoding first, mirroring getEncodeData, which
            // encrypts and then encodes. Any exception falls back to the raw input, so callers get
            // either plaintext or the untouched string.
            target = CryptUtil.decode("YOUR_AES_KEY_16B", "YOUR_AES_IV_1234", Uri.decode(origin));
        } catch (Exception e) {
            target = origin;
        }

        return target;
    }

    /**
     * 用 CryptUtil 加密后 URL 编码，加密失败时返回原数据
     */
    private String getEncodeData(String origin) {
        // Unlike getDecodeData, null or empty input yields an empty string, not the input.
        if (TextUtils.isEmpty(origin)) return "";

        String target;

        try {
            target = CryptUtil.encode("YOUR_AES_KEY_16B", "YOUR_AES_IV_1234", origin);
        } catch (Exception e) {
            // On failure the plain input is returned without Uri.encode, so the request carries
            // unencrypted data.
            return origin;
        }

        return Uri.encode(target);
    }

    public void checkToken() {
        // Posts the current user token from the base class; observers receive it later on the main
        // thread.
        checkTokenLiveData.postValue(getToken());
    }

    public MutableLiveData<String> getCheckTokenLiveData() {
        return checkTokenLiveData;
    }

    public String getClientInfoJs() {
        ClientInfoForJS info = new ClientInfoForJS();
        info.clientType = String.valueOf(iNetworkRequiredInfo.getClientType());
        info.version = iNetworkRequiredInfo.getAppVersion();
        info.token = iNetworkRequiredInfo.getToken();

        info.channel = iNetworkRequiredInfo.getChannel();
        info.did = iNetworkRequiredInfo.getDeviceId();
        info.dInfo = iNetworkRequiredInfo.getDeviceInfoJson();
        info.imei = iNetworkRequiredInfo.getImei();
        info.oaid = iNetworkRequiredInfo.getOaid();

        String clientInfo = gson.toJson(info);

        // The %s slot receives the Gson output, so the info becomes a JavaScript object literal;
        // the function both sets window.clientInfo and returns it, so an evaluate callback can
        // read the value.
        String script = String.format("javascript:(function() { " +
                "window.clientInfo = %s; return window.clientInfo })();", clientInfo);
        HmLog.logI(TAG, "client info java script created");

        return script;
    }

    public String getRequestData(String base) {
        // The encrypted, URL-encoded body is what gets signed and what is sent as "data", so the
        // signature covers exactly the transmitted string.
        String data = getEncodeData(base);

        int clientType = iNetworkRequiredInfo.getClientType();
        String version = iNetworkRequiredInfo.getAppVersion();
        long timestamp = iNetworkRequiredInfo.getTimestamp();
        String uuid = iNetworkRequiredInfo.generateNonce();
        String token = iNetworkRequiredInfo.getToken();
        // Signature input order is token, nonce, timestamp, client type, version, data; the same
        // locals go into the headers below, so each value is read once and headers and signature
        // cannot disagree.
        String sign = iNetworkRequiredInfo.createSignature(
                token,
                uuid,
                String.valueOf(timestamp),
                String.valueOf(clientType),
                version,
                data
        );

        HmLog.logI(TAG, "get request data sign: " + sign);

        // The result is one JSON object of the form {"headers": {...}, "data": "..."}, with every
        // header value as a string.
        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Privilin-ClientType", String.valueOf(clientType));
        headers.put("Privilin-Version", version);
        headers.put("Privilin-Timestamp", String.valueOf(timestamp));
        headers.put("Privilin-Nonce", uuid);
        headers.put("Privilin-Token", token);
        headers.put("Privilin-Signature", sign);

        headers.put("Privilin-Channel", iNetworkRequiredInfo.getChannel());
        headers.put("Privilin-Did", iNetworkRequiredInfo.getDeviceId());
        headers.put("Privilin-Dinfo", iNetworkRequiredInfo.getDeviceInfoJson());
        headers.put("Privilin-Imei", iNetworkRequiredInfo.getImei());
        headers.put("Privilin-Oaid", iNetworkRequiredInfo.getOaid());
        request.put("headers", headers);
        request.put("data", data);

        HmLog.logI(TAG, "get request data : " + data);

        return gson.toJson(request);
    }

    public String getResponseData(String origin) {
        String target = getDecodeData(origin);
        HmLog.logI(TAG, "getResponseData decode: " + target);

        // NO_WRAP gives a single line without newlines, so the result can be embedded in a
        // JavaScript call; getBytes uses the platform default charset.
        target = Base64.encodeToString(target.getBytes(), Base64.NO_WRAP);
        HmLog.logI(TAG, "getResponseData base64: " + target);

        return target;
    }

    public Uri getTakePictureUri(Context context) {
        String displayName = "IMG_" + DateUtil.getCameraDateTime();
        Uri uri;

        // On Android 10 and later a MediaStore row is inserted under DCIM and resolver.insert
        // returns its content URI, or null if the insert fails. Older versions build a file URI in
        // the public DCIM directory, creating the directory if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE_IMAGE);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File dcimDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!dcimDir.exists()) dcimDir.mkdirs();
            File imageFile = new File(dcimDir, displayName + ".png");
            uri = Uri.fromFile(imageFile);
        }

        return uri;
    }

    public Uri getTakeVideoUri(Context context) {
        String displayName = "VIDEO_" + DateUtil.getCameraDateTime();
        Uri uri;
        // Same split as getTakePictureUri, with the video collection, video MIME type and an .mp4
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.Media.MIME_TYPE, MIME_TYPE_VIDEO);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File dcimDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!dcimDir.exists()) dcimDir.mkdirs();
            File imageFile = new File(dcimDir, displayName + ".mp4");
            uri = Uri.fromFile(imageFile);
        }

        return uri;
    }

    public String getToken() {
        return getUserToken();
    }

    public String getUrl(RemakeAiLab bean) {
        String hostAddress = configCase.getLabUrl();

        if (TextUtils.isEmpty(hostAddress)) {
            return "";
        }

        if (bean == null) {
            return hostAddress;
        }

        if (bean.isDetail()) {
            // For example, lab URL H and sceneId 7 give H/app/7.
            return hostAddress + "/app/" + bean.sceneId;
        }

        if (bean.isRemake()) {
            // With sceneId 7, imageId 12 and batchId 3 this yields H/app/7?imageId=12&batchId=3.
            // The fixed locale keeps %d digits the same whatever the device locale.
            String params = String.format(Locale.CHINA,"?imageId=%d&batchId=%d",
                    bean.imageId,
                    bean.batchId);

            return hostAddress + "/app/" + bean.sceneId + params;
        }

        // A bean that is neither detail nor remake returns "", the same as a missing lab URL, so
        // callers can treat "" as "no page".
        return "";
    }

    public String getX5Js() {
        // The boolean formats as true or false, which is a valid JavaScript literal, so
        // window.x5core becomes a boolean.
        String script = String.format("javascript:(function() { " +
                "window.x5core = %s; return window.x5core })();", WebCoreManager.getInstance().isViewInitialized());
        HmLog.logI(TAG, "x5 core java script: " + script);

        return script;
    }

    public void jsReport(String content) {
        if (TextUtils.isEmpty(content)) {
            HmLog.logI(TAG, "jsReport content is empty");
            return;
        }

        HmLog.logI(TAG, "jsReport content: " + content);

        H5EventReport report = null;
        try {
            // Malformed JSON is logged and leaves report null, so the null check below ends the
            // call.
            report = gson.fromJson(content, H5EventReport.class);
        } catch (JsonSyntaxException e) {
            HmLog.logI(TAG, "jsReport json parse error: " + Log.getStackTraceString(e));
        }

        if (report == null) {
            HmLog.logI(TAG, "jsReport EventReport is null");
            return;
        }

        if (TextUtils.isEmpty(report.eventId)) {
            HmLog.logI(TAG, "jsReport EventReport.eventId is empty");
            return;
        }

        String eventId = report.eventId;
        String[] targets = null;

        List<String> source = report.params;
        if (source != null && !source.isEmpty()) {
            targets = new String[report.params.size()];
            report.params.toArray(targets);
        }

        // Missing or empty params become the single string "null", so the reporter always gets at
        // least one value.
        if (targets == null || targets.length == 0) { targets = new String[]{"null"}; }

        report(eventId, targets);
    }
}
