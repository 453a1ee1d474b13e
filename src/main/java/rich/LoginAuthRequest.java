/*
 * Queued login task: when run, it asks the client to check login preconditions and, only if they
 * pass, adds an extracted token to the session bundle under "phonescrip" and submits that bundle.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;

import authsdk.AuthBundle;
import authsdk.ResultListener;

public class LoginAuthRequest extends RequestQueue.Request2 {
    public final SdkClient manager;
    public final AuthBundle session;
    public final String appId;
    public final String appKey;
    public final ResultListener resultListener;

    public LoginAuthRequest(SdkClient llManager, Context context, AuthBundle callback, AuthBundle session, String appId, String appKey, ResultListener resultListener) {
        super(context, callback);
        this.manager = llManager;
        this.session = session;
        this.appId = appId;
        this.appKey = appKey;
        this.resultListener = resultListener;
    }

    @Override
    public void execute() {
        // When prepareLogin returns false, this method extracts nothing and submits nothing.
        if (manager.prepareLogin(session, appId, appKey, "loginAuth", 3, resultListener)) {
            String extractNumber = TokenExtractor.extract(manager.context);
            // A null or empty token leaves the bundle without a "phonescrip" entry instead of
            // storing a blank value.
            if (!TextUtils.isEmpty(extractNumber)) session.putString("phonescrip", extractNumber);
            manager.submit(session);
        }
    }
}
