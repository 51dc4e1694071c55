/*
 * Adds nothing to CharacterFragmentPager, so the store pages behave exactly as the character
 * panel's pages; the constructor only passes the FragmentManager up.
 */
package com.telmetia.boomoji.character.store;

import android.support.v4.app.FragmentManager;

import com.telmetia.boomoji.character.character.CharacterFragmentPager;

/**
 * Pages of the store panel, one StoreFragment per tab: the character panel's pager.
 */
public class StoreFragmentPager extends CharacterFragmentPager {

    public StoreFragmentPager(FragmentManager fm) {
        super(fm);
    }
}
