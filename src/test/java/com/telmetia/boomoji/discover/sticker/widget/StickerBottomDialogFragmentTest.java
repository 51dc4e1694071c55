/*
 * Exercises the sticker bottom sheet as the crush sticker screen opens it. Setup stores a sticker
 * with a local GIF in the ObjectBox store, starts DoubleStickersActivity with type 2 and a friend
 * record, and waits for the grid's first cell. openTheSheet taps that cell's image and finds the
 * sheet by its fragment tag. The single test saves through one sheet and then opens a fresh sheet
 * to share, because saving closes the first one.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker sheet that a crush's stickers open on a free sticker: save copies the GIF into the
 * gallery and closes the sheet; share hands the GIF to the system share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class StickerBottomDialogFragmentTest {

    /**
     * The whole source GIF file; the gallery copy is compared with it byte for byte.
     */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a'};
    private ActivityController<DoubleStickersActivity> controller;
    private Activity activity;
    /**
     * The image view of the grid's first cell, kept so that every opening of the sheet taps the
     * same sticker.
     */
    private View sticker;

    @Before
    public void openTheCrushStickers() throws Exception {
        DiscoverScreens.userWithUnity();
        File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kiss.gif");
        Files.write(gif.toPath(), GIF);
        StickerModel kiss = new StickerModel();
        kiss.setResName("kiss");
        kiss.setSex(1);
        kiss.setType("sticker");
        kiss.setExtraInfo("3");
        kiss.setLocalGifPath(gif.getPath());
        // Stored before the activity starts, so the grid can list this sticker when it first
        // loads.
        BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class).put(kiss);
        // A friend record that carries only a user id; the screen receives it as the friendinfo
        // extra.
        ShowRes crush = new ShowRes();
        crush.setData(new ShowRes.DataBean());
        crush.getData().setUser(new ShowRes.UserBean());
        crush.getData().getUser().setBooid("20001");
        controller = Robolectric.buildActivity(DoubleStickersActivity.class,
                new Intent().putExtra("type", 2).putExtra("friendinfo", crush)).setup();
        activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.rv_double_stickers);
        // Grid cells are bound only after layout, so the test polls until position 0 has a view
        // holder.
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null));
        sticker = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image);
    }

    @After
    public void leaveTheScreen() throws Exception {
        controller.pause().stop().destroy();
    }

    private StickerBottomDialogFragment openTheSheet() throws Exception {
        // A 1100 ms pause before each tap spaces it from the one before. This matters because
        // openTheSheet runs twice in one test.
        run(1100);
        DiscoverScreens.tap(sticker);
        run(100);
        // The sheet is a platform fragment looked up by its tag. A null here means the tap opened
        // no sheet.
        return (StickerBottomDialogFragment) activity.getFragmentManager().findFragmentByTag("StickerBottomDialogFragment");
    }

    @Test
    public void saveCopiesTheGifIntoTheGalleryAndShareHandsItOn() throws Exception {
        StickerBottomDialogFragment sheet = openTheSheet();
        sheet.getView().findViewById(R.id.sticker_save).performClick();

        // Both conditions must hold: the gallery copy is recorded and the sheet is no longer
        // added, so saving also dismisses it.
        assertTrue(waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty() && !sheet.isAdded()));
        List<String> scanned = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        // The copy keeps the name kiss.gif inside the s_boomoji folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.s_boomoji) + "/kiss.gif"), new File(scanned.get(0)));
        assertArrayEquals(GIF, Files.readAllBytes(new File(scanned.get(0)).toPath()));
        // A toast confirms the save with the s_common_saved text.
        assertEquals(activity.getString(R.string.s_common_saved), ShadowToast.getTextOfLatestToast());

        // The first sheet is gone after saving, so sharing needs a new one.
        openTheSheet().getView().findViewById(R.id.sticker_share).performClick();
        // The started activity is a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        // Only the last path segment is checked, so any shared file named kiss.gif satisfies it.
        assertEquals("kiss.gif", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
