/*
 * Checks the booth-photo path of the share activity under Robolectric. A plain white PNG is
 * written to app storage and the activity is started with the booth extras pointing at it. The
 * save row is clicked and the media-scanner shadow gives the gallery file. A corner pixel of the
 * saved copy is compared with the same pixel of the source, which shows the watermark is drawn on
 * the copy only.
 */
package com.telmetia.boomoji.discover.sticker.share;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The share screen of a booth picture, opened as the photo booth grid opens it: it offers the
 * photo rows, and saving puts a watermarked copy into the gallery, leaving the booth's own picture
 * as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ShareBoothPhotoTest {

    @Test
    public void savingTheBoothPictureAddsAWatermarkedCopyToTheGallery() throws Exception {
        DiscoverScreens.userWithUnity();
        // The picture's path goes in below as PHONT_BOOT_PATH, so the activity reads its picture
        // from this file.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pb_party_0.png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white source makes any drawn mark detectable. At (190, 10), near the top-right
        // corner of the 200x200 picture, a non-white value can only come from drawing on the saved
        // copy.
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStickerActivity.class)
                .putExtra(ShareStickerActivity.PHONT_SHARE_TYPE, "photo_booth")
                .putExtra(ShareStickerActivity.PHONT_BOOTH_ID, "pb_party")
                .putExtra(ShareStickerActivity.PHONT_BOOTH_TYPE, "1")
                .putExtra(ShareStickerActivity.PHONT_BOOTH_RESNAME, "pb_party")
                .putExtra(ShareStickerActivity.PHONT_BOOT_PATH, picture.getPath())
                .putExtra(ShareStickerActivity.PHONT_BOOTH, ShareStickerActivity.PHONT_BOOTH);
        ActivityController<ShareStickerActivity> controller = Robolectric.buildActivity(ShareStickerActivity.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recycle_share);
        // run(100) comes before counting so that the adapter's rows are in place.
        run(100);
        // The Google build's photo rows: post, story, SMS app, save, more.
        assertEquals(5, rows.getAdapter().getItemCount());

        // Zeroing the shared static last-click time keeps an earlier click, possibly from another
        // test, from counting against the click below.
        PageJumpUtil.mLastClickTime = 0;
        // Position 3 is the save row in the five-row order above: 0 post, 1 story, 2 SMS app, 3
        // save, 4 more.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();

        // The save is seen only through the media scanner, so the test polls until the scanner
        // shadow has recorded at least one path.
        assertTrue(waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty()));
        List<String> scanned = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        File saved = new File(scanned.get(0));
        // The copy must land directly in the folder named by R.string.s_boomoji under external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), controller.get().getString(R.string.s_boomoji)), saved.getParentFile());
        Bitmap copy = BitmapFactory.decodeFile(saved.getPath());
        // A width of 200 shows the mark is drawn onto the picture without resizing it.
        assertEquals(200, copy.getWidth());
        assertNotEquals(Color.WHITE, copy.getPixel(190, 10));
        // The source is decoded again after saving to prove that the booth's own file kept its
        // white corner.
        assertEquals(Color.WHITE, BitmapFactory.decodeFile(picture.getPath()).getPixel(190, 10));
        controller.pause().stop().destroy();
    }
}
