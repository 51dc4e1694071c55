/*
 * Fetches the sticker catalogue as start-up does and opens StickersActivity. It plays Unity's part
 * by writing a small GIF into every folder Unity is asked to render into, then checks which
 * sticker each tab shares. renderedGrid() answers those renders and waits for a page to be ready.
 * tapFirstAndGetShared() taps the first sticker and reads its StickerModel from the share intent.
 * Teardown waits out the tabs' render timer and clears the task manager, so queued renders don't
 * reach the next test.
 */
package com.telmetia.boomoji.discover.sticker;

import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.share.ShareStickerActivity;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.discover.sticker.tools.StoreStickerDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * The sticker browser as the home pop-up opens it: the tabs and grids come from the catalogue the
 * app stored from the server, each sticker is downloaded, unzipped and rendered by Unity (the test
 * answers as Unity does), and a tap opens the share screen with that sticker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class StickersActivityTest {

    /**
     * These bytes are written as every rendered GIF; they are decoded once with Base64.DEFAULT
     * (flag 0).
     */
    private static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0);
    private ActivityController<StickersActivity> controller;
    private StickersActivity activity;

    @Before
    public void openTheStickers() throws Exception {
        DiscoverScreens.userWithUnity();
        // As the home screen does at start-up.
        StoreStickerDelegate.instance().fetchDatas(BooMojiApplication.getAppContext());
        // The activity is built only after the sticker types are in local data, which the tabs are
        // made from.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(BooMojiApplication.getLocalData().getString(StoreStickerDelegate.KEY_STICKER_TYPES))));
        controller = Robolectric.buildActivity(StickersActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void leaveTheScreen() throws InterruptedException {
        controller.pause().stop().destroy();
        // A tab queues its renders from a timer 200 ms after loading; none may outlive the test.
        Thread.sleep(300);
        // Clearing comes after the sleep, so a render the timer queued within those 300 ms is
        // cleared too.
        BoomojiTaskManager.getInstance().clearAllTask();
    }

    /**
     * The grid of a tab once its first sticker shows. Acting as Unity, every render the tabs ask
     * for is answered in turn, a render asked again after a tab's reload included.
     */
    private RecyclerView renderedGrid(int page) throws Exception {
        ViewPager pager = activity.findViewById(R.id.m_view_pager);
        // The pager must hold exactly two pages, so pages 0 and 1 are both valid arguments.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        pager.setCurrentItem(page);
        // getChildAt(page) relies on the children being in page order with both attached. With two
        // pages and the pager's default offscreen limit of one, both are.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) pager.getChildAt(page)).findViewById(R.id.m_recycler_view);
        // A one-element array lets the lambda keep its count across polls, so each waitFor round
        // answers only requests not yet answered.
        int[] answered = {0};
        assertTrue(waitFor(() -> {
            // Every call to this Unity method so far, oldest first; each argument is used as the
            // folder a render is saved to.
            List<String> asked = DiscoverScreens.allSentToUnity("home.SetCurrentRenderGifSaveFolder");
            for (; answered[0] < asked.size(); answered[0]++) {
                DiscoverScreens.rendered(new File(asked.get(answered[0])), GIF);
            }
            // The grid is done when row 0 exists and its picture has a click listener.
            return grid.findViewHolderForAdapterPosition(0) != null
                    && grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image).hasOnClickListeners();
        }));
        return grid;
    }

    private StickerModel tapFirstAndGetShared(RecyclerView grid) throws Exception {
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image).performClick();
        Intent share = DiscoverScreens.waitForStarted(activity, ShareStickerActivity.class);
        assertNotNull(share);
        assertEquals("sticker", share.getStringExtra(ShareStickerActivity.PHONT_SHARE_TYPE));
        // The sticker travels as a Serializable extra under StickerTabFragment's key.
        return (StickerModel) share.getSerializableExtra(StickerTabFragment.VIRFILM_SELECTION_FRIEND);
    }

    @Test
    public void theFirstTabShowsItsStickerAndATapSharesIt() throws Exception {
        RecyclerView grid = renderedGrid(0);

        assertEquals(1, grid.getAdapter().getItemCount());
        StickerModel shared = tapFirstAndGetShared(grid);
        assertEquals("hello_wave", shared.getShowName());
        // The shared model's GIF path must point at a file that exists on disk.
        assertTrue(new File(shared.getLocalGifPath()).exists());
    }

    @Test
    public void aLockedStickerShowsTheLockDialogAndStillOpensTheShareScreen() throws Exception {
        RecyclerView grid = renderedGrid(1);

        StickerModel shared = tapFirstAndGetShared(grid);

        assertEquals("love_heart", shared.getShowName());
        // The lock dialog is found through its lock-down view; tapFirstAndGetShared has already
        // checked that the share screen opened anyway.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_down_boo));
    }

    /** Job: a girl sees her own tabs and stickers. */
    @Test
    public void aGirlSeesHerStickerTab() throws Exception {
        // Calls the @After steps by hand to close the first screen, then reopens with SEX set to
        // "2". JUnit still runs @After at the end, on the new controller.
        leaveTheScreen();
        BooMojiApplication.getLocalData().setString(Constant.SEX, "2");
        controller = Robolectric.buildActivity(StickersActivity.class).setup();
        activity = controller.get();

        StickerModel shared = tapFirstAndGetShared(renderedGrid(0));

        assertEquals("hello_kiss", shared.getShowName());
    }

    @Test
    public void aRecreatedScreenHoldsOneStickerFragment() throws Exception {
        // recreate destroys the activity and builds a new one from its saved state; run(500) on
        // each side lets the fragments attach. The restored fragments plus any the new activity
        // adds must come to exactly one StickerFragment.
        DiscoverScreens.run(500);
        controller.recreate();
        activity = controller.get();
        DiscoverScreens.run(500);

        long stickers = activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof StickerFragment).count();
        assertEquals(1, stickers);
    }
}
