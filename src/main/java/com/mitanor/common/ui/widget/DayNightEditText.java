/*
 * Edit text that takes a background and text colour from custom attributes, applying night
 * variants over the day ones when night mode is on at construction; the choice is not revisited
 * later.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightEditText extends AppCompatEditText {
    private int bg;
    private int nightBg;
    private ColorStateList textColor;
    private ColorStateList nightTextColor;
    public DayNightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayNightEditText);
        // -1 stands for an unset resource attribute and disables that step.
        bg = a.getResourceId(R.styleable.DayNightEditText_nxBg, -1);
        nightBg = a.getResourceId(R.styleable.DayNightEditText_nxNightBg, -1);
        textColor = a.getColorStateList(R.styleable.DayNightEditText_nxTextColor);
        nightTextColor = a.getColorStateList(R.styleable.DayNightEditText_nxNightTextColor);

        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (bg != -1) {
            setBackgroundResource(bg);
        }
        // Checked after the day background, so in night mode the night resource is the one left.
        if (nightBg != -1) {
            if (NightModeUtils.isNightMode()) {
                setBackgroundResource(nightBg);
            }
        }

        if (textColor != null) {
            setTextColor(textColor);
        }
        // Text colours follow the same order, and null means the attribute was absent.
        if (nightTextColor != null) {
            if (NightModeUtils.isNightMode()) {
                setTextColor(nightTextColor);
            }
        }
        a.recycle();
    }
}
