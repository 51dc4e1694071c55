/*
 * Device and app helpers: screen metrics and unit conversion, permission checks and a
 * missing-permission dialog, a click throttle, file copying and reading, media scanning and app
 * restart. Nearly everything is static. Only the dialog works through an instance, and its buttons
 * read the listener field when tapped, so a listener added after the dialog is shown still gets
 * the clicks. The click throttle keeps one static timestamp shared by every caller, and getMsmPack
 * needs PreferenceManager.mContext to be set first.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设备与通用工具类
 */
public class DevUtil {
    /**
     * Two clicks closer than this are one click.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time in ms of the latest click test, shared by all callers; it starts at 0, so the first
     * test always passes.
     */
    private static long lastClickTime;

    /**
     * Each addChangeListener call replaces this, so only the most recently added listener hears
     * the buttons.
     */
    private MissingPermissionDialogListener mListener;

    /**
     * Callbacks of the missing-permission dialog.
     */
    public interface MissingPermissionDialogListener {
        void cancel();

        void setting();
    }

    public void addChangeListener(MissingPermissionDialogListener listener) {
        mListener = listener;
    }

    /**
     * Tells the user a permission is missing; "cancel" and "settings" go to the listener added
     * with addChangeListener (which may be added right after this call).
     */
    public void showMissingPermissionDialog(Context context, String title, String message) {
        // The dialog is not cancelable, so back presses and outside taps do not close it; a button
        // tap closes it and then calls the listener if one is set.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.s_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.cancel();
                        }
                    }
                })
                .setPositiveButton(R.string.s_permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.setting();
                        }
                    }
                })
                .show();
    }

    /**
     * The permissions of the list that are not granted yet (shouldShowRequestPermissionRationale
     * does not matter here).
     */
    public static List<String> findDeniedPermissions(String[] permissions, Context context, Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Each permission is checked on its own; an empty array gives an empty list, meaning
            // nothing is missing.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * True when the click may go on: false for a click within MIN_CLICK_DELAY_TIME of the last
     * one.
     */
    public static boolean isClickAllowed() {
        return isClickAllowed(MIN_CLICK_DELAY_TIME);
    }

    /**
     * Same as isClickAllowed() with the given gap (ms).
     */
    public static boolean isClickAllowed(int delayTime) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Example with the 500 ms default: clicks at 1000 and 1300 ms give true and then false; a
        // third click at 1700 ms is only 400 ms after the second and is also refused.
        if ((curClickTime - lastClickTime) >= delayTime) {
            flag = true;
        }
        // The time is saved even for a refused click, so a steady run of fast taps stays blocked
        // until a gap of delayTime appears.
        lastClickTime = curClickTime;
        return flag;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
        // plus 0.5 gives 26.75, so the result is 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The same rounding in reverse: 43 px at scaledDensity 3 is 14.33, plus 0.5 gives 14.83,
        // so the result is 14.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHegith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Class name of the activity on top of this app's task, "" when there is none.
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions getRunningTasks reports only the caller's own tasks, so this
        // gives the top of this app's task.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * Version code of the Boo chat app, 0 when it is not installed.
     */
    public static int getBooVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.telmetia.boochat", 0);
            // 0 means the package is missing and never stands for a real installed version.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Package of the default SMS app.
     */
    public static String getMsmPack() {
        // Uses the stored static context, which must be set before the first call; the result is
        // null when no default SMS app is chosen.
        return Telephony.Sms.getDefaultSmsPackage(PreferenceManager.mContext);
    }

    /**
     * Starts the app again from its launcher activity and closes the given one.
     */
    public static void restartApp(Context context, Activity activity) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the app's existing activities before the
            // launcher activity starts, giving a fresh stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // This runs even when no launch intent is found, so in that case the activity closes
        // without a restart.
        activity.finish();
    }

    public static void showInfo(Context context, String info) {
        new AlertDialog.Builder(context)
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Visit time (ms) as a date.
     */
    public static String vistorToDate(long timestamp) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // day follows the device time zone, so 0 ms gives 1970-01-01 only at UTC or east of it.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Tells the media store about a new file so the gallery shows it.
     */
    public static void scanFile(Context context, String filePath) {
        // Null MIME types let the scanner work the type out itself, and with no callback the
        // caller is not told when scanning ends.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Samsung galleries also listen for the old broadcast.
     */
    public static void scanFileInSamung(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        // The broadcast carries a file: URI for the single path to be scanned.
        context.sendBroadcast(intent);
    }

    public static String getFileContent(File file) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and nothing adds them back, so a file holding "a",
                // a newline and "b" comes back as "ab".
                content.append(line);
            }
        } catch (IOException e) {
            // After a read failure, whatever was read so far is still returned, possibly empty, so
            // callers cannot tell a failure from an empty file.
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Copies a file, making the target's folder; true when done.
     */
    public static boolean copyfile(File fromFile, File toFile) {
        return copyfile(fromFile, toFile, true);
    }

    /**
     * Copies a file; an existing target is replaced only when rewrite is true.
     */
    public static boolean copyfile(File fromFile, File toFile, Boolean rewrite) {
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return false;
        }
        // toFile must have a parent path: getParentFile returns null for a bare name, and the call
        // here would then throw.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (toFile.exists()) {
            // rewrite is unboxed here, so a null Boolean throws NullPointerException.
            if (!rewrite) {
                return false;
            }
            toFile.delete();
        }
        // Both streams close automatically; if copying fails midway, a partial target file may
        // remain and false is returned.
        try (InputStream in = new FileInputStream(fromFile); OutputStream out = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // This is reached only after every byte has been written without an exception.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        // The paths are wrapped as files and copied with rewrite on, so an existing target is
        // replaced.
        return copyfile(new File(oldPath), new File(newPath));
    }
}
