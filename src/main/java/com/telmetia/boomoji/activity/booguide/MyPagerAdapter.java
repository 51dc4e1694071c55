/*
 * Adds the given views to the ViewPager's container and removes them again. Each view serves as
 * its own page key, and isViewFromObject compares it by identity.
 */
package com.telmetia.boomoji.activity.booguide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views, one per position.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final List<View> mListViews;

    public MyPagerAdapter(List<View> listViews) {
        mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list owns the views, and destroyItem takes them out again, so a page that comes back
        // re-adds the same instance, which must have no other parent.
        View view = mListViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
