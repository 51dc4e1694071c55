/*
 * Applies day and night styling to a text view from XML attributes, once, in its constructor.
 * Background, text color and the four compound drawables are each read with a marker for absent
 * values. The day value is applied first, and a night value then overwrites it when NightModeUtils
 * reports night mode. Each drawable step reads the current four slots back before it writes, and
 * loadNightRes runs after the day drawables so night ones override side by side.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightTextView extends AppCompatTextView {

    /**
     * Day values; -1 (or null for the color) means the attribute was not set.
     */
    private int bg;
    private ColorStateList textColor;
    private int drawableLeft;
    private int drawableTop;
    private int drawableRight;
    private int drawableBottom;

    /**
     * Night counterparts, applied only when night mode is on and the value is set.
     */
    private int nightBg;
    private ColorStateList nightTextColor;
    private int nightDrawableLeft;
    private int nightDrawableTop;
    private int nightDrawableRight;
    private int nightDrawableBottom;

    public DayNightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DayNightTextView);
        bg = array.getResourceId(R.styleable.DayNightTextView_nxBg, -1);
        nightBg = array.getResourceId(R.styleable.DayNightTextView_nxNightBg, -1);
        // getColorStateList gives null for an absent attribute, which the null checks below rely
        // on; a plain color value comes back as a single-state list.
        textColor = array.getColorStateList(R.styleable.DayNightTextView_nxTextColor);
        nightTextColor = array.getColorStateList(R.styleable.DayNightTextView_nxNightTextColor);
        drawableLeft = array.getResourceId(R.styleable.DayNightTextView_nxDrawableLeft, -1);
        drawableTop = array.getResourceId(R.styleable.DayNightTextView_nxDrawableTop, -1);
        drawableRight = array.getResourceId(R.styleable.DayNightTextView_nxDrawableRight, -1);
        drawableBottom = array.getResourceId(R.styleable.DayNightTextView_nxDrawableBottom, -1);

        nightDrawableLeft = array.getResourceId(R.styleable.DayNightTextView_nxNightDrawableLeft, -1);
        nightDrawableTop = array.getResourceId(R.styleable.DayNightTextView_nxNightDrawableTop, -1);
        nightDrawableRight = array.getResourceId(R.styleable.DayNightTextView_nxNightDrawableRight, -1);
        nightDrawableBottom = array.getResourceId(R.styleable.DayNightTextView_nxNightDrawableBottom, -1);

        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (nightBg != -1 && NightModeUtils.isNightMode()) {
            setBackgroundResource(nightBg);
        }
        if (textColor != null) {
            setTextColor(textColor);
        }
        if (nightTextColor != null && NightModeUtils.isNightMode()) {
            setTextColor(nightTextColor);
        }
        // Each call sets only its own slot and keeps the drawables already in the others. For
        // example, with both drawableLeft and drawableTop given, both drawables show.
        if (drawableLeft != -1) {
            // The relative setter is used, so index 0 is the start side and 2 the end side: under
            // a right-to-left layout drawableLeft shows on the right.
            setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(drawableLeft), getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
        }
        if (drawableTop != -1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getResources().getDrawable(drawableTop), getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
        }
        if (drawableRight != -1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getResources().getDrawable(drawableRight), getCompoundDrawablesRelative()[3]);
        }

        if (drawableBottom != -1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getResources().getDrawable(drawableBottom));
        }
        // Must follow the day drawables, or the day calls would overwrite the night ones. Example:
        // with drawableTop and nightDrawableTop both set in night mode, the night image ends up on
        // top.
        loadNightRes();
        // loadNightRes reads only the fields filled above, so recycling after it is fine.
        array.recycle();
    }

    /**
     * The same rule applies here: every call sets only its own slot, so a night drawable replaces
     * the day drawable on that side and keeps the others.
     */
    private void loadNightRes() {

        // isNightMode is asked again in every check rather than once; a slot switches to its night
        // image only when its night id is set.
        if (nightDrawableLeft != -1 && NightModeUtils.isNightMode()) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(nightDrawableLeft), getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
        }
        if (nightDrawableTop != -1 && NightModeUtils.isNightMode()) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getResources().getDrawable(nightDrawableTop), getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
        }
        if (nightDrawableRight != -1 && NightModeUtils.isNightMode()) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getResources().getDrawable(nightDrawableRight), getCompoundDrawablesRelative()[3]);
        }

        if (nightDrawableBottom != -1 && NightModeUtils.isNightMode()) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getResources().getDrawable(nightDrawableBottom));
        }

    }
}
