/*
 * Drives the sticker path of the share activity. Setup writes a sticker bundle folder and a GIF
 * under app storage, starts the activity with a StickerModel extra, and clicks the save row. Every
 * test therefore begins with the save sheet open as the latest dialog. The test then taps the
 * sheet's GIF button and follows the media-scanner shadow to the gallery copy, checking its
 * folder, file name and bytes. Teardown destroys the controller, since each test builds its own.
 */
package com.telmetia.boomoji.discover.sticker.share;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.sticker.StickerTabFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The share screen of a rendered sticker, opened as the sticker grid opens it: its save row opens
 * the save sheet, which copies the GIF into the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ShareStickerActivityTest {

    /**
     * These bytes are the whole source file. The copy is compared with them byte for byte, so any
     * re-encoding would fail the check.
     */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a'};
    /**
     * Built in setup and destroyed in teardown, one per test.
     */
    private ActivityController<ShareStickerActivity> controller;

    @Before
    public void openTheShareScreen() throws Exception {
        DiscoverScreens.userWithUnity();
        // The unzip folder only has to exist; its path becomes the sticker's local zip path.
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip/hello_wave");
        bundle.mkdirs();
        // The frame's file name carries over to the gallery copy, as the path check at the end
        // shows.
        File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic/hello_wave/frame_000.gif");
        gif.getParentFile().mkdirs();
        Files.write(gif.toPath(), GIF);
        StickerModel sticker = new StickerModel();
        sticker.setShowName("hello_wave");
        sticker.setType("hello");
        sticker.setLocalZipPath(bundle.getPath());
        sticker.setLocalGifPath(gif.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStickerActivity.class)
                .putExtra(ShareStickerActivity.PHONT_SHARE_TYPE, "sticker")
                .putExtra(StickerTabFragment.VIRFILM_SELECTION_FRIEND, sticker);
        controller = Robolectric.buildActivity(ShareStickerActivity.class, intent).setup();
        // The Google build's sticker rows: post, story, TikTok, SMS app, save, more.
        RecyclerView rows = controller.get().findViewById(R.id.recycle_share);
        run(100);
        // This screen has six rows, one more than the five of a booth photo, which moves the save
        // row to position 4.
        assertEquals(6, rows.getAdapter().getItemCount());
        // Reset so that the click on the save row is not counted against an earlier click.
        PageJumpUtil.mLastClickTime = 0;
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Gives the save sheet time to show, so the test can fetch it with
        // ShadowDialog.getLatestDialog().
        run(100);
    }

    @After
    public void leaveTheScreen() {
        controller.pause().stop().destroy();
    }

    /**
     * Copies the recorded scanner paths into a list so they can be counted and indexed.
     */
    private static List<String> scanned() {
        return new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void savingTheGifCopiesItIntoTheGallery() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_gif).performClick();

        // Expects exactly one scanned path for one click on the GIF button.
        assertTrue(waitFor(() -> scanned().size() == 1));
        File saved = new File(scanned().get(0));
        // The copy keeps the source's file name inside the s_boomoji folder under external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                controller.get().getString(R.string.s_boomoji) + "/frame_000.gif"), saved);
        assertArrayEquals(GIF, Files.readAllBytes(saved.toPath()));
    }
}
