/*
 * Thin static wrappers that pass the statistics code's questions for package name and version name
 * straight to the app-wide general AppUtil, so statistics reports the same values as the rest of
 * the app.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.util;

import android.content.Context;

/**
 * The app's identity for statistics, as the app's general AppUtil reads it.
 */
public class AppUtil {

    public static String getLocalPackageName(Context context) {
        return com.telmetia.boomoji.utils.generalutils.AppUtil.getPackageName(context);
    }

    /**
     * "" when the package info can't be read.
     */
    public static String getLocalVersionName(Context context) {
        return com.telmetia.boomoji.utils.generalutils.AppUtil.getVersionName(context);
    }
}
