/*
 * Forwards a successful phone-number certification reply to its callback as the JSON object's
 * serialized string.
 */
package rich;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;

import org.json.JSONObject;

public class PhoneCertSuccessListener implements Response2.SuccessListener {
    public final PhoneNumberCertificationCallback callback;

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // The reply is passed on unchanged as compact JSON text.
        this.callback.onPhoneNumberCertificationSuccess(jSONObject.toString());
    }

    public PhoneCertSuccessListener(PhoneAuthContext phoneAuthContext, PhoneNumberCertificationCallback phoneNumberCertificationCallback) {
        this.callback = phoneNumberCertificationCallback;
    }
}
