/*
 * Linearly interpolates each ARGB channel separately between two colours.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class ColorUtil {

    /**
     * Blends two colours channel by channel: fraction 0 gives fromColor, 1 gives toColor.
     */
    public static int caculateColor(int fromColor, int toColor, float fraction) {
        // The cast truncates: alpha going from 0 to 255 at fraction 0.5 gives 127.5, which is
        // stored as 127.
        int a = (int) (Color.alpha(fromColor) + (Color.alpha(toColor) - Color.alpha(fromColor)) * fraction);
        int r = (int) (Color.red(fromColor) + (Color.red(toColor) - Color.red(fromColor)) * fraction);
        int g = (int) (Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * fraction);
        int b = (int) (Color.blue(fromColor) + (Color.blue(toColor) - Color.blue(fromColor)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
