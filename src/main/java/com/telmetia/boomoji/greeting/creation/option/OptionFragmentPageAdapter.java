/*
 * Feeds a list of framework fragments into the sticker pager adapter through its addFragment, in
 * list order, so a caller can hand over every page in one call.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.app.Fragment;
import android.app.FragmentManager;

import com.telmetia.boomoji.discover.sticker.StickerFragmentPagerAdapter;

import java.util.List;

/**
 * The greeting type pages of the option screen (framework fragments, one OptionFragment per
 * type). Pages are attached and detached, never destroyed, and the shown page gets the
 * user-visible hint, as a FragmentPagerAdapter does.
 */
public class OptionFragmentPageAdapter extends StickerFragmentPagerAdapter {

    public OptionFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setmFragments(List<Fragment> fragments) {
        // Nothing is cleared first, so each call adds to what earlier calls added; an empty list
        // makes no addFragment call.
        for (Fragment fragment : fragments) {
            addFragment(fragment);
        }
    }
}
