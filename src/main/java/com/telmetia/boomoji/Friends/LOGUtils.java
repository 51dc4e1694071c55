/*
 * Offers three static helpers that write to the debug, info or error log under the single tag
 * "Friends". The same build flag gates each of them.
 */
package com.telmetia.boomoji.Friends;

import android.util.Log;

import com.telmetia.boomoji.BuildConfig;

/**
 * 日志: logs only when BuildConfig.LOG_DEBUG is on.
 */
public class LOGUtils {
    private static final String TAG = "Friends";

    public static void LOGD(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            // String.valueOf turns a null message into the text "null", so a null message is
            // logged as that text.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void LOGI(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void LOGE(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
