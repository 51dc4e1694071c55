/*
 * When the text is drawn, each character found in LOWER is swapped for the one at the same index
 * in UPPER, so both arrays must keep equal length and matching order.
 */
package com.telmetia.boomoji.user.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the lower-case letters of an input in upper case (the text itself is unchanged).
 */
public class Letter2Uppcase extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
