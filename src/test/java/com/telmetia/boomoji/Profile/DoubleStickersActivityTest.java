/*
 * Fills the ObjectBox sticker box, opens the double stickers screen and reads the grid's adapter
 * items. The friendinfo extra is a ShowRes holding only booid "20001". The first test writes four
 * stickers itself with LocalData.ACTIVITYBOO off and opens type 2. The second turns the flag on,
 * lets StoreStickerDelegate sync the catalogue, gives each synced sticker a gif file and opens
 * type 1. Each sticker needs a file on disk and its path set before the screen lists it. tearDown
 * empties the box so stickers from one test never reach the next.
 */
package com.telmetia.boomoji.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.tools.StoreStickerDelegate;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Stickers with a crush (DoubleStickersActivity, type 2, from a crush's profile): the stored
 * stickers of the user's gender, crush stickers first; a free one opens the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class DoubleStickersActivityTest {
    /**
     * Assigned by open; tearDown dereferences it without a null check.
     */
    private ActivityController<DoubleStickersActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        box().removeAll();
    }

    /** Job: crush stickers come first; a free one opens the share sheet for the crush. */
    @Test
    public void crushStickersComeFirstAndAFreeOneOpensTheShareSheet() throws Exception {
        ProfileScreens.signIn();
        // This flag is off here and on in the catalogue test; the two tests also open different
        // types.
        BooMojiApplication.getLocalData().setBoolean(LocalData.ACTIVITYBOO, false);
        box().removeAll();
        // The arguments are name, extraInfo, lock type and order; every sticker is stored with sex
        // 1, the gender signIn sets.
        sticker("wave", "0", 0, 3);
        sticker("kiss", "3", 0, 1);
        sticker("dance", "0", 1, 2);
        sticker("ui_badge", "0", 0, 9, "uires");
        DoubleStickersActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rv_double_stickers);
        ProfileScreens.runUntil(() -> grid.getAdapter().getItemCount() > 0);

        // Of the four stickers, ui_badge has type "uires" instead of "sticker" and is not listed,
        // which leaves 3. kiss, the only one with extraInfo "3", comes first. wave (lock 0, order
        // 3) then comes before dance (lock 1, order 2), so here the free sticker precedes the
        // locked one despite its higher order.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("kiss", name(grid, 0));
        assertEquals("wave", name(grid, 1));
        assertEquals("dance", name(grid, 2));
        // kiss has lock type 0, so the tap shows the share sheet fragment, which is looked up by
        // its tag.
        ProfileScreens.tap(cell(grid, 0));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("StickerBottomDialogFragment"));
    }

    /** Job: a friend's double stickers are the published ones; a tap opens the share sheet. */
    @Test
    public void aFriendsStickersComeFromTheCatalogue() throws Exception {
        ProfileScreens.signIn();
        BooMojiApplication.getLocalData().setBoolean(LocalData.ACTIVITYBOO, true);
        box().removeAll();
        StoreStickerDelegate.instance().fetchDatas(BooMojiApplication.getAppContext());
        // The wait expects exactly 3 stored stickers. runUntil gives up after about 15 s without
        // failing, so a different count fails at the assertions below.
        ProfileScreens.runUntil(() -> box().count() == 3);
        for (StickerModel model : box().getAll()) { // as the render leaves it
            File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), model.getResName() + ".gif");
            Files.write(gif.toPath(), "GIF89a".getBytes("UTF-8"));
            model.setLocalGifPath(gif.getAbsolutePath());
            // The model keeps its id from the sync, so put updates the stored sticker instead of
            // adding another.
            box().put(model);
        }
        DoubleStickersActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.rv_double_stickers);
        ProfileScreens.runUntil(() -> grid.getAdapter().getItemCount() > 0);

        // Type 1 lists 2 of the 3 synced stickers.
        assertEquals(2, grid.getAdapter().getItemCount());
        ProfileScreens.tap(cell(grid, 0));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("StickerBottomDialogFragment"));
    }

    private DoubleStickersActivity open() {
        return open(2);
    }

    private DoubleStickersActivity open(int type) {
        // Only the booid is filled in, but the data and user objects must exist for the screen to
        // reach it.
        ShowRes crush = new ShowRes();
        ShowRes.DataBean data = new ShowRes.DataBean();
        ShowRes.UserBean user = new ShowRes.UserBean();
        user.setBooid("20001");
        data.setUser(user);
        crush.setData(data);
        controller = Robolectric.buildActivity(DoubleStickersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoubleStickersActivity.class)
                        .putExtra("type", type).putExtra("friendinfo", crush)).setup();
        return controller.get();
    }

    /** A sticker as the sticker sync leaves it: its gif made. */
    private static void sticker(String name, String extraInfo, int lockType, long order) throws Exception {
        sticker(name, extraInfo, lockType, order, "sticker");
    }

    private static void sticker(String name, String extraInfo, int lockType, long order, String type) throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".gif");
        // The file holds only the six header bytes "GIF89a"; the test needs it to exist at the
        // stored path.
        Files.write(gif.toPath(), "GIF89a".getBytes("UTF-8"));
        StickerModel model = new StickerModel();
        model.setResName(name);
        model.setSex(1);
        model.setType(type);
        model.setExtraInfo(extraInfo);
        model.setLock_type(lockType);
        model.setOrder(order);
        model.setLocalGifPath(gif.getAbsolutePath());
        box().put(model);
    }

    private static Box<StickerModel> box() {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    }

    private static String name(RecyclerView grid, int position) {
        // Names come from the adapter's item list, so they follow data order, not what has been
        // laid out.
        return ((StickerModel) ((me.drakeet.multitype.MultiTypeAdapter) grid.getAdapter()).getItems().get(position)).getResName();
    }

    private static View cell(RecyclerView grid, int position) {
        // After measure and layout at 1080 by 1920, getChildAt(position) returns a bound view; a
        // position outside that area has no child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(position).findViewById(R.id.sdv_image);
    }
}
