/*
 * Image view that picks its image and background from day and night resource attributes, applying
 * each night value over the day one when night mode is on at construction.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.LogUtil;
import com.mitanor.common.util.NightModeUtils;

public class DayNightImageView extends AppCompatImageView {

    private String  TAG            = DayNightImageView.class.getSimpleName();
    private int src;
    private int nightSrc;
    private int bg;
    private int nightBg;

    public DayNightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayNightImageView);
        // -1 marks an attribute that was not set, which skips the matching setter.
        src = a.getResourceId(R.styleable.DayNightImageView_nxSrc, -1);
        nightSrc = a.getResourceId(R.styleable.DayNightImageView_nxNightSrc, -1);
        bg = a.getResourceId(R.styleable.DayNightImageView_nxBg, -1);
        nightBg = a.getResourceId(R.styleable.DayNightImageView_nxNightBg, -1);
        // Logs the night-mode check alongside the app-wide default night mode setting from
        // AppCompatDelegate.
        LogUtil.d(TAG, " NightModeUtils.isNightMode()= " + NightModeUtils.isNightMode() + " nightMode= " +  AppCompatDelegate.getDefaultNightMode() +" ");
        if (src != -1) {
            setImageResource(src);
        }
        // The night image is set after the day image, so it wins in night mode, and the
        // backgrounds below follow the same order.
        if (nightSrc != -1) {
            if (NightModeUtils.isNightMode()) {
                setImageResource(nightSrc);
            }
        }
        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (nightBg != -1) {
            if (NightModeUtils.isNightMode()) {
                setBackgroundResource(nightBg);
            }
        }
        a.recycle();
    }
}
