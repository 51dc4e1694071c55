/*
 * Wraps one private SharedPreferences file that is opened once in the constructor, and offers a
 * typed get and set pair for each kind of value. Each setter opens an editor, puts one value and
 * calls apply. apply updates the in-memory map at once and writes to disk in the background.
 */
package com.telmetia.boomoji.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据: the app's key-value store (one SharedPreferences file).
 * Unset values: strings null, ints 0, longs -1, booleans false.
 */
public class LocalData {
    private static final String SP_NAME = "boomoji_local_data";

    public static final String KEY_USE_TOKEN = "key_use_token";
    public static final String KEY_USE_ACCOUNT = "key_use_account";
    public static final String KEY_USE_PHONE = "key_use_phone";
    public static final String KEY_CURRENT_TIME = "key_current_time";
    public static final String KEY_SCENARIO_NAME = "key_scenario_name";
    public static final String KEY_SHARE_COUNT = "key_share_count";
    public static final String KEY_HASBOO = "key_hasboo";
    public static final String KEY_HASINS = "key_hasins";
    public static final String KEY_HASSHOWPRO = "key_hasshowpro";
    public static final String KEY_USER_ALL_PROFILE = "key_user_all_profile";
    public static final String KEY_USER_AVART = "key_user_avart";
    public static final String ACTIVITYBOO = "activityboo";
    public static final String HOME_RES_VERSION = "home_res_version";
    public static final String PHOTO_BOOTH_RES_VERSION = "photo_booth_res_version";
    public static final String PHOTO_BOOTH_MODEL_RES_VERSION = "photo_booth_model_res_version";

    private final SharedPreferences mPreferences;

    public LocalData(Context context) {
        // MODE_PRIVATE limits the file to this app, and later getSharedPreferences calls with the
        // same name return the same cached instance.
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never written, or was written with a different type, comes back as the
        // default only when it is absent; a mismatched type throws ClassCastException.
        return mPreferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply reports no failure, but a getString right after it already sees the new value
        // because the in-memory map is updated first.
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // -1 is what an unset long returns, so a stored -1 cannot be told apart from a missing
        // key; the same holds for 0 in getInt and false in getBoolean.
        return mPreferences.getLong(key, -1L);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
