/*
 * Builds a pager with one page per greeting type found among the shown catalogue greetings, and
 * passes the friend's id and name from its arguments to every page. The types come from a box
 * store query in greetingTypes and fill mTypeList, which maps pager position to type. When the
 * user swipes, onPageSelected reads the new type from that list, stores it in the static
 * sCurrentSelectedType and posts the menu package's OptionPageSelectedEvent, so the page of that
 * type reloads. Each onCreateView resets the static field to the first type.
 */
package com.telmetia.boomoji.greeting.menu;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.creation.option.OptionFragmentPageAdapter;
import com.telmetia.boomoji.greeting.menu.option.GreetingMenuOptionFragment;
import com.telmetia.boomoji.greeting.menu.option.OptionPageSelectedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * The greeting menu at the bottom of a friend's greeting screen (GreetingPlayActivity): one page
 * (GreetingMenuOptionFragment: the type's catalogue greetings above the recent ones) per greeting
 * type of the catalogue, as OptionActivity numbers them ("1" activity greetings, "2", "3"...
 * regular ones), for sending a greeting to that friend.
 * sCurrentSelectedType is the type of the page it shows now; a type page loads its list on resume
 * only when it is that page, and a newly selected page is told by OptionPageSelectedEvent.
 */
public class GreetingMenuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String PARAM_FRIEND_BOO_ID = "friendBooId";
    private static final String PARAM_FRIEND_USER_NAME = "frinendusername";
    /** The page type when the catalogue has no typed greetings yet. */
    private static final String FIRST_REGULAR_TYPE = "2";

    /**
     * The greeting type of the page shown now, or null before any page was shown.
     */
    public static String sCurrentSelectedType;

    /**
     * Index i holds the type of page i, because the pages are created from this list in the same
     * order; onPageSelected relies on that to turn a position into a type.
     */
    private final List<String> mTypeList = new ArrayList<>();

    /**
     * The friend values go into the arguments bundle rather than fields, so they are still there
     * when the system recreates the fragment.
     */
    public static GreetingMenuFragment newInstance(String friendBooId, String friendUserName) {
        GreetingMenuFragment fragment = new GreetingMenuFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FRIEND_BOO_ID, friendBooId);
        args.putString(PARAM_FRIEND_USER_NAME, friendUserName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String friendBooId = getArguments().getString(PARAM_FRIEND_BOO_ID);
        String friendUserName = getArguments().getString(PARAM_FRIEND_USER_NAME);
        // Cleared first because onCreateView can run again on the same instance; appending would
        // duplicate types and shift positions away from pages.
        mTypeList.clear();
        mTypeList.addAll(greetingTypes());
        // Set before the pages are added, so the first page loads its list on resume.
        sCurrentSelectedType = mTypeList.get(0);
        List<Fragment> pages = new ArrayList<>();
        for (String type : mTypeList) {
            pages.add(GreetingMenuOptionFragment.newInstance(friendBooId, type, friendUserName));
        }
        // The pager is built in code. It needs a view id for its adapter's fragments and saved
        // state, and its height comes from the greeting_menu_height dimension.
        ViewPager pager = new ViewPager(getActivity());
        pager.setId(R.id.greeting_menu_vp);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.greeting_menu_height)));
        // The child fragment manager makes the pages belong to this fragment, so they share its
        // lifecycle.
        OptionFragmentPageAdapter adapter = new OptionFragmentPageAdapter(getChildFragmentManager());
        adapter.setmFragments(pages);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        return pager;
    }

    /** The greeting types the catalogue's shown greetings carry, "1" first; at least one. */
    private static List<String> greetingTypes() {
        // Orders shorter strings first, then alphabetically, so numeric types sort as numbers:
        // {"10","2","1"} gives "1","2","10", where plain String order would give "1","10","2". The
        // set also drops repeats, so many greetings of type "2" give one page.
        TreeSet<String> types = new TreeSet<>((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        // The query runs synchronously on the caller's thread, which here is the main thread in
        // onCreateView.
        for (GreetingInfo info : BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class)
                .query().equal(GreetingInfo_.isShow, true).build().find()) {
            // Null types are skipped because the comparator calls length() and would throw on
            // null.
            if (info.getGreetingType() != null) {
                types.add(info.getGreetingType());
            }
        }
        // Guarantees at least one page, so the pager is never empty and mTypeList.get(0) in
        // onCreateView always succeeds.
        if (types.isEmpty()) {
            types.add(FIRST_REGULAR_TYPE);
        }
        // Copied into a list so a page position can index a type.
        return new ArrayList<>(types);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is always within mTypeList, since the adapter got exactly one page per
        // entry.
        sCurrentSelectedType = mTypeList.get(position);
        // EventBus delivers by exact class, so this reaches subscribers of the menu.option event
        // only, not of the creation.option class with the same name.
        EventBus.getDefault().post(new OptionPageSelectedEvent(sCurrentSelectedType));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
