/*
 * Keeps a stack of views that destroyItem took out of the container and passes the newest one to
 * getView when instantiateItem builds the next page. Each page's key object is the view itself,
 * which isViewFromObject depends on.
 */
package com.telmetia.boomoji.FaceCame.user.controller.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that hands the views of destroyed pages back to getView as convertView, so
 * subclasses build pages the way a ListView adapter does.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mScrapViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are taken last-in, first-out. On an empty stack convertView is null, and getView
        // must then build a new view.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check only holds because instantiateItem returns the added view itself as
        // the page's key.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Dropping the scrap first means no page rebuilt after a data change receives a view made
        // before it.
        mScrapViews.clear();
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
