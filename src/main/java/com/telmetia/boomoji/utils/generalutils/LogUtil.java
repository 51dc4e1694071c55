/*
 * Debug and error log helpers that write to Logcat only when BuildConfig.LOG_DEBUG is set, under
 * the tag BooMoji unless another tag is given.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.util.Log;

import com.telmetia.boomoji.BuildConfig;

/**
 * 日志工具类: logs only when BuildConfig.LOG_DEBUG is on.
 */
public class LogUtil {
    private static final String TAG = "BooMoji";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            // valueOf turns a null message into "null", since Log rejects a null text.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
