/*
 * Checks and requests runtime permissions against PreferenceManager.mContext, which must be set
 * before hasPermission is called. getPermission returns at once. When it asks the system, the
 * answer arrives later in the activity's onRequestPermissionsResult under REQUEST_CODE, so callers
 * must act on the grant there, not on this return value.
 */
package com.telmetia.boomoji.Friends.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * 权限检查与申请
 */
public class PermissionBaseUtil {
    /** The request code of getPermission's requests. */
    public static final int REQUEST_CODE = 1000;
    private static PermissionBaseUtil sInstance;

    public static synchronized PermissionBaseUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionBaseUtil();
        }
        return sInstance;
    }

    /**
     * Checks against PreferenceManager.mContext, not against any activity passed in, so that field
     * must be set first.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(PreferenceManager.mContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for a permission that is not granted yet; with request false it only checks.
     * True when the permission is granted already.
     */
    public boolean getPermission(Activity activity, String permission, boolean request) {
        if (hasPermission(permission)) {
            return true;
        }
        if (request) {
            // Returns false while the system dialog is open; the user's choice reaches
            // activity.onRequestPermissionsResult with REQUEST_CODE.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
        return false;
    }
}
