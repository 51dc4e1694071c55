package com.telmetia.boomoji.greeting.menu;

import com.telmetia.boomoji.fragment.BaseFragment;

/**
 * The greeting menu, which pages through the greeting types. sCurrentSelectedType is the type
 * of the page it shows now; a type page (GreetingMenuRecentFragment) loads its list on resume
 * only when it is that page.
 */
public class GreetingMenuFragment extends BaseFragment {

    /**
     * The greeting type of the page shown now, or null before any page was shown.
     */
    public static String sCurrentSelectedType;
}
