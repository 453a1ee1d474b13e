/*
 * Sends analytics events as a positional list of strings. report gathers the event, an optional id
 * and several device identifiers, then hands the list to the inherited buildEncryptedListBody and
 * posts it through ReportService. The outcome goes to the caller's DataCallback through the
 * inherited notifyData and notifyFail. A single shared instance is reached through
 * getSharedInstance.
 */
package com.privilin.lumos.server.analysis;

import android.os.Build;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

public class AnalysisReporter extends ServerRequestEncoder implements EventReporter {
    private static final String TAG = "b";
    /**
     * The literal text "null" fills the place of any missing value, so no slot in the report list
     * is left empty.
     */
    private static final String NULL_TEXT = "null";
    private ReportService reportService;
    private UserPrefs deviceStore;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private AnalysisReporter() {
        reportService = ApiClientFactory.createAnalysisService(ReportService.class);
        deviceStore = UserPrefs.getInstance();
    }

    private static void deliverSuccess(AnalysisReporter reporter, String data, DataCallback<String> callback) {
        reporter.notifyData(data, callback);
    }

    private static void deliverFailure(AnalysisReporter reporter, int code, String message, DataCallback<String> callback) {
        reporter.notifyFail(code, message, callback);
    }

    private String getDeviceId() {
        String deviceId = deviceStore.getDeviceId();
        return TextUtils.isEmpty(deviceId) ? NULL_TEXT : deviceId;
    }

    /**
     * Besides the consent check, IMEI is read only below Android 10, while getOaid reads OAID only
     * from Android 10 on. At most one of the two slots can therefore carry a real value.
     */
    private String getImei() {
        boolean agree = UmSp.INSTANCE.isAgree();
        if (!agree) {
            return NULL_TEXT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android 10 及以上不读取 IMEI
            return NULL_TEXT;
        }

        if (TextUtils.equals("origin", "baidu") || TextUtils.equals("origin", "vivo")) {
            return NULL_TEXT;
        }

        String imei = DeviceIdentifier.getIMEI(LumosApplication.getContext());
        return TextUtils.isEmpty(imei) ? NULL_TEXT : imei;
    }

    private String getOaid() {
        boolean agree = UmSp.INSTANCE.isAgree();
        if (!agree) {
            return NULL_TEXT;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// Android 10 以下不读取 OAID
            return NULL_TEXT;
        }
        String oaId = DeviceIdentifier.getOAID(LumosApplication.getContext());
        return TextUtils.isEmpty(oaId) ? NULL_TEXT : oaId;
    }

    private String nullIfEmpty(String text) {
        return TextUtils.isEmpty(text) ? NULL_TEXT : text;
    }

    private String getUmid() {
        boolean agree = UmSp.INSTANCE.isAgree();
        if (!agree) {
            return NULL_TEXT;
        }
        String umidString = UMConfigure.getUMIDString(LumosApplication.getContext());
        return TextUtils.isEmpty(umidString) ? NULL_TEXT : umidString;
    }

    /**
     * Unlike the UMID, IMEI and OAID readers, this value is sent without checking consent.
     */
    private String getInstallationId() {
        String installationId = Util.getInstallationId(LumosApplication.getContext());
        return TextUtils.isEmpty(installationId) ? NULL_TEXT : installationId;
    }

    @Override
    public void report(final DataCallback<String> callback, String id, String event, String... extras) {
        // The list is positional: thirteen fixed entries come before the extras, so adding or
        // reordering one shifts every later field. For report(cb, "", "open", "x") the first two
        // entries are "open" and "null", and "x" sits at index 13.
        List<String> characteristics = new ArrayList<>();
        characteristics.add(event);
        characteristics.add(nullIfEmpty(id));
        characteristics.add(getDeviceId());
        characteristics.add("origin");
        characteristics.add("1.6.2");
        characteristics.add(Build.BRAND + "-" + Build.MODEL);
        characteristics.add(String.valueOf(2));
        characteristics.add(getInstallationId());
        characteristics.add(getUmid());
        characteristics.add(getImei());
        characteristics.add(getOaid());
        characteristics.add(NULL_TEXT);
        characteristics.add(NULL_TEXT);
        characteristics.addAll(Arrays.asList(extras));

        HmLog.logI(TAG, Arrays.toString(characteristics.toArray()));

        RequestBody requestBody = buildEncryptedListBody(characteristics);
        // The ResultObserver is passed into ApiClientFactory.applySchedulers; on success only
        // response.data reaches the callback.
        reportService.reportEvent(requestBody)
                .compose(ApiClientFactory.<BaseResponse<String>>applySchedulers(new ResultObserver<BaseResponse<String>>() {


                    @Override
                    public void onFailure(int code, String message) {
                        HmLog.logI(TAG, "code = " + code + "; message = " + message);
                        // Failures are logged under TAG before they reach the callback, so both
                        // the code and the message appear in the log.
                        deliverFailure(AnalysisReporter.this, code, message, callback);
                    }
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        deliverSuccess(AnalysisReporter.this, response.data, callback);
                    }
                }));

    }

    public static final class SingletonHolder {
        /**
         * The JVM runs this initializer once, when SingletonHolder is first used, so the reporter
         * and its ReportService are built lazily and only once.
         */
        private static final AnalysisReporter instance = new AnalysisReporter();

        private SingletonHolder() {
        }

        public static AnalysisReporter getInstance() {
            return instance;
        }
    }

    public static AnalysisReporter getSharedInstance() {
        return SingletonHolder.getInstance();
    }
}
