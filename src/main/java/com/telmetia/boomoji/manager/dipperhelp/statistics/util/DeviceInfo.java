/*
 * Static getters for the carrier, OS name, OS version and device model that a statistics record
 * carries; only getCarrier needs a Context, the others read fixed Build fields.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device's identity for statistics.
 */
public class DeviceInfo {
    /**
     * getOS always returns this constant, whatever the device.
     */
    private static final String OS_NAME = "Android";

    /**
     * The network operator's name; "" without a phone service.
     */
    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        return manager.getNetworkOperatorName();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOS() {
        return OS_NAME;
    }

    public static String getDevice() {
        return Build.MODEL;
    }
}
