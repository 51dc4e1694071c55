/*
 * A thin FragmentPagerAdapter over a list that can be replaced; setFragments swaps the list and
 * notifies the pager.
 */
package com.telmetia.boomoji.character.character;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the character panel, one CharacterFragment per tab (the store panel's StoreFragmentPager
 * is the same pager).
 */
public class CharacterFragmentPager extends FragmentPagerAdapter {
    /**
     * Starts empty so getCount is 0 before setFragments is called.
     */
    private List<? extends Fragment> mFragments = new ArrayList<>();

    public CharacterFragmentPager(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        mFragments = fragments;
        // FragmentPagerAdapter calls getItem only for positions whose fragment the manager does
        // not already hold.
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
