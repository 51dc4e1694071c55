/*
 * Tests the home designer. open prepares an empty home store, starts the catalogue sync the way
 * the home's button does, builds HomeDesignActivity and waits until both tab pages are ready. A
 * page counts as ready when every cell is laid out with its image clickable, which happens once
 * the items' packages are on disk. Taps and Unity's placement callbacks then drive locks, the cart
 * and the sort sheet, and the results are read from views, from the MultiTypeAdapter items and
 * from local data. tearDown clears the static state that all designers in the process share.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.shoppingcart.ShoppingCartFragment;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.home.homeunity.HomeDesignFragment;
import com.telmetia.boomoji.home.homeunity.adapter.HomeDesignFragmentPagerAdapter;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/**
 * The home designer opened as the home's designer button opens it, on an empty store: it syncs the
 * server's home catalogue (two tabs: walls with a free and a paid wall, sofas with a sofa locked
 * behind the activity) and lists the items of a tab once their packages are fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HomeDesignActivityTest {
    /**
     * Null only if a test failed before building the activity, which is why tearDown checks for
     * null.
     */
    private ActivityController<HomeDesignActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HomeResDelegate.instance(RuntimeEnvironment.getApplication()).addCallback(null); // a closed designer's
        HomeDesignActivity.mSelectedMap.clear(); // shared by every designer in the process
    }

    /** Job: the designer syncs the catalogue and lists a tab's items, highest order first. */
    @Test
    public void theDesignerListsTheSyncedItemsOfATab() throws Exception {
        HomeDesignActivity activity = open();
        RecyclerView walls = page(activity, 0);

        // The walls tab has two items, a free wall and a paid one.
        assertEquals(2, walls.getAdapter().getItemCount());
        // Adapter order is highest order first, so the brick wall comes before the white one.
        assertEquals("wall_brick", item(walls, 0).getResName());
        assertEquals("wall_white", item(walls, 1).getResName());
        // The paid wall shows its price, the free one none.
        assertEquals("30", ((TextView) walls.getChildAt(0).findViewById(R.id.tv_home_res_price)).getText().toString());
        // For the free wall the whole price row is hidden, not just left empty.
        assertEquals(View.GONE, walls.getChildAt(1).findViewById(R.id.home_res_ll).getVisibility());
    }

    /** Rule: a sofa locked behind the activity (lock type 1) opens the lock dialog, not Unity. */
    @Test
    public void aLockedItemShowsItsLockDialog() throws Exception {
        HomeDesignActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.m_creat_view_pager)).setCurrentItem(1);
        RecyclerView sofas = page(activity, 1);
        assertEquals(View.VISIBLE, sofas.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());

        HomeScreens.tap(sofas.getChildAt(0).findViewById(R.id.sdv_image));

        // The lock dialog lives in the framework fragment manager, not the support one that holds
        // the cart and the sort sheet.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("LockClickDialogFragment"));
    }

    /**
     * Rule: a paid wall that Unity reports as placed goes into the cart, the cart button replaces
     * the save button and opens the shopping cart with that wall; a free wall does not.
     */
    @Test
    public void aPlacedPaidItemGoesIntoTheCart() throws Exception {
        HomeDesignActivity activity = open();
        RecyclerView walls = page(activity, 0);

        // Index 1 is the free white wall; Unity's confirmation arrives separately through the
        // static callback on the next line.
        HomeScreens.tap(walls.getChildAt(1).findViewById(R.id.sdv_image));
        BooMojiUnityPlus.unityAddStickerSuccess("wall_white");
        HomeScreens.run(200);
        // A free item adds nothing to the cart, so the purchase button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.home_purchase_ll).getVisibility());

        HomeScreens.tap(walls.getChildAt(0).findViewById(R.id.sdv_image));
        BooMojiUnityPlus.unityAddStickerSuccess("wall_brick");
        HomeScreens.run(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_purchase_ll).getVisibility());
        // Only the paid brick wall is counted.
        assertEquals("1", ((TextView) activity.findViewById(R.id.home_shopping_cart_count)).getText().toString());

        activity.findViewById(R.id.home_purchase_ll).performClick();
        HomeScreens.run(200);
        ShoppingCartFragment cart = (ShoppingCartFragment) activity.getSupportFragmentManager().findFragmentByTag("ShoppingCartFragment");
        assertNotNull(cart);
        // The cart fills its total after it opens, so the wait checks for a view showing the price
        // 30 of the one paid wall.
        HomeScreens.runUntil(() -> cart.getView() != null
                && "30".contentEquals(((TextView) cart.getView().findViewById(R.id.character_shopping_cart_total_count_actv)).getText()));
        assertEquals("30", ((TextView) cart.getView().findViewById(R.id.character_shopping_cart_total_count_actv)).getText().toString());
    }

    /** Job: opened by the "Decorate" pop-up (no sync before, a tab named), it syncs and shows that tab. */
    @Test
    public void openedOnATabWithoutASyncItSyncsAndShowsThatTab() throws Exception {
        // Unlike open, no sync is started here, so the designer has to start the catalogue sync
        // itself.
        HomeScreens.startOnTheHomeStore();
        controller = Robolectric.buildActivity(HomeDesignActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeDesignActivity.class).putExtra(HomeDesignActivity.HOME_DESIGN, "home_sofa")).setup();
        HomeDesignActivity activity = controller.get();
        HomeScreens.runUntil(() -> pageReady(activity, 0) && pageReady(activity, 1));

        // Page 1 is the sofas tab named by the extra.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.m_creat_view_pager)).getCurrentItem());
    }

    /** Rule: the sort sheet is still shown and still sorts after the screen is recreated (as on a rotation). */
    @Test
    public void theSortSheetSurvivesTheScreenBeingRecreated() throws Exception {
        HomeDesignActivity activity = open();
        HomeScreens.tap(activity.findViewById(R.id.ll_home_sort));
        // The sort sheet is kept in the support fragment manager under this tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CommoditySortDialog"));

        // recreate() destroys the activity and builds a new one, and the fragment manager restores
        // the sheet into the new activity.
        controller.recreate();

        // Looked up through controller.get(), because the old activity object is now destroyed.
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("CommoditySortDialog");
        sheet.getDialog().findViewById(R.id.tv_sort_arrivals).performClick();
        HomeScreens.run(200);
        // Picking the arrivals option saves sort value 1 under HOMESORT.
        assertEquals(1, BooMojiApplication.getLocalData().getInt(HomeDesignActivity.HOMESORT));
    }

    private HomeDesignActivity open() throws Exception {
        HomeScreens.startOnTheHomeStore();
        // The home's designer button syncs the catalogue before it opens the designer.
        HomeResDelegate.instance(RuntimeEnvironment.getApplication()).fetchHomeResDatas();
        controller = Robolectric.buildActivity(HomeDesignActivity.class).setup();
        HomeDesignActivity activity = controller.get();
        HomeScreens.runUntil(() -> pageReady(activity, 0) && pageReady(activity, 1));
        return activity;
    }

    /** The page's list once its cells can be tapped (their packages are on disk). */
    private static RecyclerView page(HomeDesignActivity activity, int position) {
        // Call only after pageReady has returned true for this position, or the fragment may not
        // have a view yet.
        HomeDesignFragmentPagerAdapter adapter = (HomeDesignFragmentPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.m_creat_view_pager)).getAdapter();
        HomeDesignFragment fragment = adapter.getFragment(position);
        return layOut(fragment.getView().findViewById(R.id.m_recycler_view));
    }

    private static boolean pageReady(HomeDesignActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.m_creat_view_pager);
        // False while the pager has no adapter or fewer tabs than asked for, which is the case
        // before the sync has finished.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= position) {
            return false;
        }
        HomeDesignFragment fragment = ((HomeDesignFragmentPagerAdapter) pager.getAdapter()).getFragment(position);
        if (fragment.getView() == null) {
            return false;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.m_recycler_view);
        // Laid out before the count, because a RecyclerView creates its child views only during
        // layout.
        layOut(list);
        // Fewer children than items means some cells are not on screen yet, so the page is not
        // counted as ready.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0 || list.getChildCount() < list.getAdapter().getItemCount()) {
            return false;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every cell's image must already be clickable, or a tap made right after the wait
            // would do nothing.
            if (!list.getChildAt(i).findViewById(R.id.sdv_image).hasOnClickListeners()) {
                return false;
            }
        }
        return true;
    }

    /** Lays the list out wide enough for every cell of the small catalogue. */
    private static RecyclerView layOut(RecyclerView list) {
        // Fixed 4000×400 measure and layout, so every cell is laid out starting at position 0 and
        // child i is the same as adapter item i, which is what getChildAt and item rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        return list;
    }

    private static HomeResInfoLocalData item(RecyclerView list, int position) {
        // Reads the adapter's own item list, so the position is the adapter position, and the cast
        // fails if a row holds an item of another type.
        return (HomeResInfoLocalData) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }

}
