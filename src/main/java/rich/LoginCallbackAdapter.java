/*
 * Adapter that forwards six callbacks (login, pre-login and access-code, each as success or
 * failure) to the matching method of one LoginListener, passing the JSON string and type
 * unchanged. Each forward is skipped when the listener is null. The constructor also creates a
 * LoginDispatcher bound to this adapter.
 */
package rich;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.ModelCallback;

public class LoginCallbackAdapter implements LoginResultListener, ModelCallback {

    public LoginListener listener;
    /**
     * Built in the constructor with this adapter as its argument, so it refers back to the
     * instance that owns it.
     */
    public LoginDispatcher loginDispatcher;

    public LoginCallbackAdapter(LoginListener listener) {
        this.listener = listener;
        loginDispatcher = new LoginDispatcher(this);
    }

    @Override
    public void onFailureResult(String jsonObjectdata,int type) {
        // The listener is a public mutable field, so it is checked on every call; a null listener
        // makes each callback a no-op instead of throwing.
        if(listener != null) {
            listener.onLoginFailureListener(jsonObjectdata, type);
        }
    }

    @Override
    public void onSuccessResult(String jsonObjectdata,int type) {
        if(listener != null) {
            listener.onLoginSuccessListener(jsonObjectdata, type);
        }
    }

    @Override
    public void onGetAccessCodeFailureResult(String jsonObjectdata,int type) {
        if(listener != null) {
            listener.onAccesscodeFailureListener(jsonObjectdata, type);
        }
    }

    @Override
    public void onGetAccessCodeSuccessResult(String jsonObjectdata,int type) {
        if(listener != null) {
            listener.onAccesscodeSuccessListener(jsonObjectdata, type);
        }
    }

    @Override
    public void onPreLoginFailuresResult(String jsonObjectdata, int type) {
        if(listener != null) {
            listener.onPreLoginFailureListener(jsonObjectdata, type);
        }
    }

    @Override
    public void onPreLoginSuccessResult(String jsonObjectdata, int type) {
        if(listener != null) {
            listener.onPreLoginSuccessListener(jsonObjectdata, type);
        }
    }



}
