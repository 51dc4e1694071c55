/*
 * Checks the results of a runtime permission request, and opens this app's system settings page so
 * the user can grant permissions by hand.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限工具类
 */
public class PermissonUtils {

    /**
     * True only when every result is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty results array returns true, so a caller that cares must check the array's
        // length.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings; the result comes back with requestCode.
     */
    public static void startAppSettings(int requestCode, Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page, and the screen reports back through
        // onActivityResult with requestCode.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
