/*
 * Converts dp to pixels with the system display density, and reads the screen size in pixels from
 * a context's resources.
 */
package com.mitanor.common.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
