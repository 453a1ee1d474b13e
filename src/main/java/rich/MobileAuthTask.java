/*
 * Task that runs a "mobileAuth" authentication through an SdkClient with the stored app
 * credentials and key holder. When authenticate returns true, it hands the second listener to the
 * client's success handler.
 */
package rich;

import android.content.Context;

import common.AuthResultListener;
import common.KeyHolder;
import task.BaseAuthTask;

public class MobileAuthTask extends BaseAuthTask {
    public final SdkClient manager;
    public final AuthResultListener callback;
    public final String appId;
    public final String appSecret;
    public final KeyHolder keyHolder;

    /**
     * cB goes to the base task, while cB2 is the listener used for both authentication and
     * success.
     */
    public MobileAuthTask(SdkClient manager, Context context, AuthResultListener cB, AuthResultListener cB2, String appId, String appSecret, KeyHolder keyHolder) {
        super(context, cB);
        this.manager = manager;
        this.callback = cB2;
        this.appId = appId;
        this.appSecret = appSecret;
        this.keyHolder = keyHolder;
    }

    @Override
    public void execute() {
        if (this.manager.authenticate(this.callback, this.appId, this.appSecret, "mobileAuth", 0, this.keyHolder)) {
            SdkClient.handleAuthSuccess(this.manager, this.callback);
        }
    }
}
