/*
 * Reads the app's own package and version name, and opens a fixed Instagram page, preferring the
 * Instagram app and falling back to any other app that can show the link.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用信息工具类
 */
public class AppUtil {
    private static final String INSTAGRAM_HOME = "https://instagram.example/home";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's version name, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; versionName can be null when the manifest
            // sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the app's Instagram home in Instagram, or in the browser when Instagram is missing.
     */
    public static void jumpInstagramFaceCamHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTAGRAM_HOME));
        // Fixing the package lets only the Instagram app take the intent, so startActivity throws
        // ActivityNotFoundException when Instagram is not installed.
        intent.setPackage(INSTAGRAM_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This intent has no package, so the system picks any app that views the link, usually
            // a browser; if no such app exists, the exception escapes.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(INSTAGRAM_HOME)));
        }
    }
}
