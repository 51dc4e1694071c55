/*
 * Stores string and int values in the private "friends_share" preferences file. share() returns
 * one cached instance bound to PreferenceManager.mContext, so that field must be set before the
 * first call. Writes go through apply, and reads fall back to "" or 0 for missing keys.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * Small counters and marks of the friends and subscription screens.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "friends_share";
    private static SharedPreferencesUtil sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The instance over the preferences of the context PreferenceManager was set up with. */
    public static synchronized SharedPreferencesUtil share() {
        // The instance is rebuilt when PreferenceManager.mContext is a different object than the
        // cached one, so the file is always opened through the context PreferenceManager holds at
        // the moment.
        if (sInstance == null || sInstance.mContext != PreferenceManager.mContext) {
            sInstance = new SharedPreferencesUtil(PreferenceManager.mContext);
        }
        return sInstance;
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once from
        // memory.
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * "" when never saved.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * 0 when never saved.
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }
}
