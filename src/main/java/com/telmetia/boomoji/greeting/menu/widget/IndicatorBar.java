/*
 * A row of tab views that follows a ViewPager by marking only the child at the current page index
 * as selected. Tabs are appended with addTab, which stores each tab's index as its position.
 * setupWithViewPager must be called after the tabs are added, because it selects the child at the
 * current page index.
 */
package com.telmetia.boomoji.greeting.menu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorBar extends LinearLayout implements ViewPager.OnPageChangeListener {
    public IndicatorBar(Context context) {
        super(context);
    }

    public IndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // Child index is taken as page index, so a child must already exist for the current page.
        getChildAt(viewPager.getCurrentItem()).setSelected(true);
    }


    public void addTab(IndicatorBarTab tab) {
        tab.setTabPosition(getChildCount());
        addView(tab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Selects the child whose index matches pos and deselects all others; IndicatorBarTab
        // children swap their images in response.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == pos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
