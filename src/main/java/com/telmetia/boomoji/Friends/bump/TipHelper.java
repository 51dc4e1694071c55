/*
 * Vibrates the device for the given milliseconds through the system vibrator service. Nothing
 * happens when the service is absent.
 */
package com.telmetia.boomoji.Friends.bump;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Short phone vibrations.
 */
public class TipHelper {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
