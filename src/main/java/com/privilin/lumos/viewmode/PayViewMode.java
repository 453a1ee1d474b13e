/*
 * Releases the held ClientHolder when payList runs and skips the call when none is set.
 */
package com.privilin.lumos.viewmode;

import app.callback2.ClientHolder;

public class PayViewMode extends BaseViewMode {


    private ClientHolder payModeImpl;

    public void payList() {
        if (payModeImpl != null) {
            payModeImpl.release();
        }
    }

}
