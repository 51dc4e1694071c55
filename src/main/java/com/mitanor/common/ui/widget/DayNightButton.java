/*
 * Button whose background and text colour come from custom attributes, with separate night values
 * applied over the day ones when NightModeUtils reports night mode at construction.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightButton extends AppCompatButton {

    private int bg;
    private int nightBg;
    private ColorStateList textColor;
    private ColorStateList nightTextColor;

    public DayNightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayNightButton);
        // -1 marks an absent resource attribute, and every later step checks for it before
        // applying anything.
        bg = a.getResourceId(R.styleable.DayNightButton_nxBg, -1);
        nightBg = a.getResourceId(R.styleable.DayNightButton_nxNightBg, -1);
        textColor = a.getColorStateList(R.styleable.DayNightButton_nxTextColor);
        nightTextColor = a.getColorStateList(R.styleable.DayNightButton_nxNightTextColor);

        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (bg != -1) {
            setBackgroundResource(bg);
        }
        // Runs after the day background, so in night mode the night resource replaces it; in day
        // mode the day one stays.
        if (nightBg != -1) {
            if (NightModeUtils.isNightMode()) {
                setBackgroundResource(nightBg);
            }
        }

        if (textColor != null) {
            setTextColor(textColor);
        }
        // Text colour follows the same override order, and a missing colour attribute leaves the
        // theme's colour untouched.
        if (nightTextColor != null) {
            if (NightModeUtils.isNightMode()) {
                setTextColor(nightTextColor);
            }
        }
    }
}
