/*
 * Holds the Android context for the init flow and receives parsed init results through
 * saveInitResult.
 */
package rich;

import android.content.Context;

import java.util.List;

public class AuthContext {
    public Context context;

    public final void saveInitResult(InitBean initBean) {
        List list = initBean.info;
    }

    public AuthContext(Context context) {
        this.context = context;
    }
}
