// Stand-in for the carrier one-click sign-in SDK: asks the app to confirm the agreement when
// sign-in is pressed with the box unchecked.
package com.rich.oauth.callback;

import android.content.Context;

public interface UnCheckDialogAuthLoginListener {
    void onUncheckedAuthLoginListener(Context context, f.a_2 callback);
}
