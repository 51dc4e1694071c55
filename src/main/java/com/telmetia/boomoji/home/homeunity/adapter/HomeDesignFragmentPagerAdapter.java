/*
 * Reuses the sticker pager base unchanged and adds a typed getter for a page.
 */
package com.telmetia.boomoji.home.homeunity.adapter;

import android.app.FragmentManager;

import com.telmetia.boomoji.discover.sticker.StickerFragmentPagerAdapter;
import com.telmetia.boomoji.home.homeunity.HomeDesignFragment;

/**
 * One page per home design tab (framework fragments). Pages are attached and detached, never
 * destroyed, and the shown page gets the user-visible hint, as a FragmentPagerAdapter does.
 */
public class HomeDesignFragmentPagerAdapter extends StickerFragmentPagerAdapter {

    public HomeDesignFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Casts whatever getItem returns, so a page of another class throws ClassCastException.
     */
    public HomeDesignFragment getFragment(int position) {
        return (HomeDesignFragment) getItem(position);
    }
}
