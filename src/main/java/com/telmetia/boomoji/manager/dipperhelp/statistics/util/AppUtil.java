package com.telmetia.boomoji.manager.dipperhelp.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's identity for statistics.
 */
public class AppUtil {

    public static String getLocalPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * "" when the package info can't be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
