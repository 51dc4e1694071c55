/*
 * Backs a ViewPager with a growing list of fragments. instantiateItem and destroyItem, called as
 * pages enter and leave range, only queue add, attach or detach steps in one shared transaction.
 * finishUpdate then commits that transaction and runs it at once. setPrimaryItem moves the menu
 * and user-visible flags to the shown page, so each fragment can tell when it is on screen.
 */
package com.telmetia.boomoji.discover.sticker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per added fragment (framework fragments). Pages are attached and detached, never
 * destroyed, and the shown page gets the user-visible hint, as a FragmentPagerAdapter does.
 */
public class StickerFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public StickerFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Appends a page, and notifyDataSetChanged makes the pager read the new count. This class has
     * no way to remove a page, so positions only grow.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    /** The fragment of the page at position. */
    protected Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The tag ties a page to its fragment: with container id 7 and position 2 it is
        // "page:7:2". A detached fragment is therefore found again and re-attached instead of
        // being added twice.
        String name = "page:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            // On the first visit the fragment is taken from the list and added under that tag.
            fragment = mFragments.get(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // Fresh or re-attached pages start with their flags off unless they are already primary;
        // setPrimaryItem turns the flags on for the shown page.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its state in the manager and drops only its view, so the
        // tag lookup in instantiateItem finds it later.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit is allowed even after the activity saved its state. The field is cleared
            // so the next update opens a new transaction. executePendingTransactions runs it at
            // once, so page views exist before isViewFromObject is asked.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view matches its object only by identity with that fragment's current view.
        return ((Fragment) object).getView() == view;
    }
}
