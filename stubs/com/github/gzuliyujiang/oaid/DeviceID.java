// Stand-in for the device-identifier library (plain: no vendor OAID service is on this device, so
// nothing is cached and a lookup reports that).
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    /** The OAID already obtained; none here. */
    public static String getOAID() {
        return "";
    }

    public static void getOAID(Context context, IGetter getter) {
        // Calls back before returning; the library answers once its vendor service replies.
        getter.onOAIDGetError(new UnsupportedOperationException("No OAID provider on this device"));
    }
}
