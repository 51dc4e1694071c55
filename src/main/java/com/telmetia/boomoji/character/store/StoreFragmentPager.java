package com.telmetia.boomoji.character.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the store panel, one StoreFragment per tab.
 */
public class StoreFragmentPager extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments = new ArrayList<>();

    public StoreFragmentPager(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
