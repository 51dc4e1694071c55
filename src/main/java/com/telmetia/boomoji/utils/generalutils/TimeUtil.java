/*
 * Gives the current time as a string and tests whether a full day has passed since a stored time.
 */
package com.telmetia.boomoji.utils.generalutils;

/**
 * 时间工具类
 */
public class TimeUtil {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the product long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 当前时间戳 (ms), used to make file names unique.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * True once a day or more has passed since the given time (ms).
     */
    public static boolean isTimeOutOneDay(long lastTime) {
        // A lastTime in the future gives a negative gap and so returns false.
        return System.currentTimeMillis() - lastTime >= ONE_DAY;
    }
}
