/*
 * Finds the device's newest last-known location among the enabled providers, through one
 * process-wide instance built on the application context. It never asks for a fresh fix, so the
 * answer can be old or null, and callers must handle null.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known location, if the app may read it.
 */
public class LocationUtils {
    private static LocationUtils mLocationUtils;
    private final Context mContext;

    public static synchronized LocationUtils getInstance(Context context) {
        if (mLocationUtils == null) {
            // Keeps the application context rather than the caller's, so the long-lived instance
            // does not hold on to an Activity.
            mLocationUtils = new LocationUtils(context.getApplicationContext());
        }
        return mLocationUtils;
    }

    private LocationUtils(Context context) {
        mContext = context;
    }

    /**
     * The newest last known location of the enabled providers; null without location permission
     * or when none is known.
     */
    public Location showLocation() {
        // Either permission is enough; returning null only when both are denied happens before
        // getLastKnownLocation, which throws SecurityException without permission.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers; with none enabled, best stays null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest getTime: a gps fix stamped 1000 ms loses to a network
            // fix stamped 2000 ms, and on equal times the provider listed first wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
