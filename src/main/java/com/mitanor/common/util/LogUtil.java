/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text null.
 */
package com.mitanor.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs under the fixed tag LogUtil.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
