/*
 * Stores one string in the private "common_app" preferences and reads Android's ANDROID_ID
 * setting. All methods are static and need a Context.
 */
package com.mitanor.common.core.net.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Keeps the attribution id (AppsFlyer) and gives the device id, for the requests that need them.
 */
public class AppUtil {
    private static final String SP_NAME = "common_app";
    private static final String KEY_ADID = "adid";

    public static void cacheAppsID(Context context, String adid) {
        // apply() writes to disk in the background, but the in-memory value is visible to getAdid
        // at once.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ADID, adid).apply();
    }

    /**
     * The cached id, "" before cacheAppsID.
     */
    public static String getAdid(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ADID, "");
    }

    public static String getDeviceId(Context context) {
        // Read fresh from the system setting on every call; nothing is cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
