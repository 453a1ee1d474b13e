/*
 * The constructor takes an Android Context and discards it; nothing else happens.
 */
package rich;

import android.content.Context;

public class ContextHolder {


    public ContextHolder(Context context) {
    }

}
