/*
 * Multiplies dp by the system density, unrounded; for example, 8 dp at density 2.75 gives 22 px.
 */
package com.telmetia.boomoji.me.setting.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display metrics (no Context needed).
 */
public class DisplayUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
