// Stand-in for the device-identifier library (plain: this device has no vendor OAID service and
// no readable IMEI, so both come back empty, as on a phone without them).
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    /**
     * Empty here; the library starts fetching and caching the OAID.
     */
    public static void register(Application application) {
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getOAID(Context context) {
        return DeviceID.getOAID();
    }
}
