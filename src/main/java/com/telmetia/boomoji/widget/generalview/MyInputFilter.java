/*
 * Drops every character outside the printable ASCII range 0x20 to 0x7E from each insertion and
 * keeps the rest in their order.
 */
package com.telmetia.boomoji.widget.generalview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only printable ASCII characters (letters, digits, signs, space): no emoji or other
 * scripts in an account or password field.
 */
public class MyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= 0x20 && c <= 0x7E) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null makes the framework accept the source as it is. The shortened builder is
        // returned only when something was dropped, so pasting "a😀b" inserts "ab", and an
        // insertion with nothing kept inserts nothing.
        return changed ? kept : null;
    }
}
