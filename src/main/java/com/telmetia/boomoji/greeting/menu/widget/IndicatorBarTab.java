/*
 * An image tab that shows one drawable when selected and another when not, loaded through Fresco's
 * SimpleDraweeView by resource URI. It is configured with a fluent chain starting at with(), then
 * width, height, select, unselect and ScaleType, and build() applies the size, the unselected
 * image and the scale type. setSelected then swaps between the two images as IndicatorBar changes
 * pages.
 */
package com.telmetia.boomoji.greeting.menu.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.telmetia.boomoji.me.setting.util.DisplayUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class IndicatorBarTab extends SimpleDraweeView {

    private static final int DEFAULT_WIDTH = (int) DisplayUtil.dpToPx(8);
    private static final int DEFAULT_PADDING = (int) DisplayUtil.dpToPx(8);
    /**
     * Default size wraps content width and fills the parent's height; width() and height() take
     * pixels or LayoutParams constants.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    private ScalingUtils.ScaleType mScaleType = ScalingUtils.ScaleType.FIT_CENTER;

    /**
     * Built from resource ids by select() and unselect(); setSelected picks between them.
     */
    private Uri mSelectUri;
    private Uri mUnselectUri;
    /**
     * Index within IndicatorBar, assigned by addTab from the child count at the time it is added.
     */
    private int position;

    public IndicatorBarTab(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public IndicatorBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public IndicatorBarTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.WHITE);
    }

    public static IndicatorBarTab with(Context context) {
        return new IndicatorBarTab(context);
    }


    public IndicatorBarTab width(int size) {
        mWidth = size;
        return this;
    }

    public IndicatorBarTab height(int size) {
        mHeight = size;
        return this;
    }

    public IndicatorBarTab select(int resId) {
        mSelectUri = Uri.parse("res://" + getContext().getPackageName() + "/" + resId);
        return this;
    }

    public IndicatorBarTab unselect(int resId) {
        mUnselectUri = Uri.parse("res://" + getContext().getPackageName() + "/" + resId);
        return this;
    }


    public IndicatorBarTab ScaleType(ScalingUtils.ScaleType type) {
        mScaleType = type;
        return this;
    }


    public IndicatorBarTab build() {
        // Size is applied here rather than in width() or height(), so size changes only take
        // effect when build() runs.
        setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
        // A tab starts unselected; IndicatorBar.setupWithViewPager later selects the tab for the
        // current page.
        setImageURI(mUnselectUri);
        getHierarchy().setActualImageScaleType(mScaleType);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // Super is called first so the view's selected state is updated before the image is
        // swapped.
        super.setSelected(selected);
        if (selected) {
            setImageURI(mSelectUri);
        } else {
            setImageURI(mUnselectUri);
        }
    }

    public int getTabPosition() {
        return position;
    }

    public void setTabPosition(int position) {
        this.position = position;
    }
}
