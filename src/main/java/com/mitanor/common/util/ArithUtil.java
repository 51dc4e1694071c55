/*
 * Float division that returns 0 instead of infinity or NaN for a zero divisor; for example, div(1,
 * 4) is 0.25.
 */
package com.mitanor.common.util;

public class ArithUtil {

    /**
     * v1 / v2 as a float, so that two whole numbers don't lose their fraction; 0 when v2 is 0.
     */
    public static float div(float v1, float v2) {
        if (v2 == 0) {
            return 0;
        }
        return v1 / v2;
    }
}
