/*
 * True only for MODE_NIGHT_YES; the follow-system, auto and unset modes all give false.
 */
package com.mitanor.common.util;

import android.support.v7.app.AppCompatDelegate;

/**
 * Night mode as the app sets it through AppCompatDelegate.setDefaultNightMode.
 */
public class NightModeUtils {

    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
