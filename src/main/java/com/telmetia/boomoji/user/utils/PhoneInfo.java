/*
 * Gathers device facts for requests: an id built from the build fields and stored once, the time
 * zone, the IPv4 address and the app's version. getIdentifier needs PreferenceManager to be
 * initialised. getPublicNetworkIP returns before its answer exists; the answer appears later
 * through PreferenceManager.getPhoneNetwordIp.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备信息
 */
public class PhoneInfo {

    /**
     * An id made from the build's fields (no permission needed), the same on every start.
     */
    public static String getUniquePsuedoID() {
        // Appends the last digit of each build string's length; for example, a BOARD of length 13
        // adds "3". The result is always 8 characters: "35" plus six digits.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // Each int hash fills one half of the UUID, widened to long, so devices with identical
        // build fields always get the same id.
        return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * The identifier kept for this device (see getUniquePsuedoID).
     */
    public static String getIdentifier(Context context) {
        // A stored value ("" when unset) wins, so the id is computed and saved only the first
        // time.
        String identifier = PreferenceManager.getInstance().getMyIdentifier();
        if (identifier.isEmpty()) {
            identifier = getUniquePsuedoID();
            PreferenceManager.getInstance().setMyIdentifier(identifier);
        }
        return identifier;
    }

    public static String getTimeZone(Context context) {
        // Returns the zone ID, for example "Asia/Shanghai", not an offset.
        return TimeZone.getDefault().getID();
    }

    /**
     * Looks up the device's network address off the main thread and keeps it in
     * PreferenceManager (getPhoneNetwordIp).
     */
    public static void getPublicNetworkIP(Context context) {
        // Each call starts a new plain thread; nothing is returned, and the result goes only to
        // PreferenceManager.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                            // The first non-loopback IPv4 address, in interface order, is stored
                            // and the search stops; when there is none, the stored address stays
                            // as it was.
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                PreferenceManager.getInstance().setPhoneNetwordIp(address.getHostAddress());
                                return;
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getVersionName(Context context) {
        try {
            // Both version lookups give "" when the package is not found, so callers must accept
            // an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The app's version code, as text for the requests.
     */
    public static String getVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
