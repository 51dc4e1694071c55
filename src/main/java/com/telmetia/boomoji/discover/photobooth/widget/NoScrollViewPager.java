/*
 * Lets a pager turn finger swiping off while setCurrentItem keeps working. When noScroll is true,
 * both touch hooks report every event as unused before ViewPager sees it, so no drag can start.
 * When it is false, both hooks defer to ViewPager unchanged.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setNoScroll(true)); its pages then change only
 * through setCurrentItem, e.g. from tabs. character.NoScrollViewPager is the always-locked kind.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
