/*
 * Reports a failed phone-number certification request to its callback, choosing between a fixed
 * JSON error and the raw server reply.
 */
package rich;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;
import com.rich.oauth.util.JsonBuildUtil;

public class PhoneCertErrorListener implements Response2.ErrorListener {
    public final PhoneNumberCertificationCallback callback;

    public PhoneCertErrorListener(PhoneAuthContext phoneAuthContext, PhoneNumberCertificationCallback phoneNumberCertificationCallback) {
        this.callback = phoneNumberCertificationCallback;
    }

    @Override
    public void onErrorResponse(RequestError requestError) {
        NetworkResponse networkResponse = requestError.networkResponse;
        if (networkResponse == null) {
            this.callback.onPhoneNumberCertificationFailure(JsonBuildUtil.getJsonString(55558, "数据解析异常"));
            return;
        }
        // With a response, the server's body bytes are passed on as text in the platform default
        // charset, not wrapped in the JSON error format.
        this.callback.onPhoneNumberCertificationFailure(new String(networkResponse.data));
    }
}
