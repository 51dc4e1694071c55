/*
 * Checks the share screen's save item on a build whose installed package name is overridden. A
 * small file is written to the cache folder and passed by path in the intent. The test clicks the
 * third entry of the share list and waits for the media scanner shadow to record a path. The
 * scanned file must sit in the external storage folder named by R.string.s_boomoji and hold the
 * same bytes, and a dialog with the saved message must appear.
 */
package com.telmetia.boomoji.Friends.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiShareVideoActivityTest {

    /**
     * Written to the source clip and compared byte for byte with the saved copy.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    /**
     * On the Google build (installed as com.telmetia.facecam), the share screen's save item copies
     * the video into the gallery folder, has the media scanner add it and tells the user.
     */
    @Test
    public void saveCopiesTheVideoIntoTheGallery() throws Exception {
        FriendAccounts.startApp();
        // The package info Robolectric returns is changed in place. Code that reads the installed
        // package's name then sees the name set below instead of the test application's.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.packageName = "com.telmetia.facecam";
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), VIDEO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoomojiShareVideoActivity.class)
                .putExtra(BoomojiShareVideoActivity.VIDEO_CONTACT_PATH, video.getPath())
                .putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_NAME, "film");
        ActivityController<BoomojiShareVideoActivity> screen = Robolectric.buildActivity(BoomojiShareVideoActivity.class, intent).setup();

        RecyclerView items = screen.get().findViewById(R.id.recycle_share);
        // A RecyclerView binds no holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        // The width of 2000 is enough to lay out position 2 next to the earlier items.
        items.layout(0, 0, 2000, 200);
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The save finishes off the click's own call, so the test waits for the scanner shadow to
        // hold a path before reading it.
        FriendAccounts.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        List<String> scanned = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        // Exactly one scanned path means the video was saved once.
        assertEquals(1, scanned.size());
        File saved = new File(scanned.get(0));
        assertEquals(new File(Environment.getExternalStorageDirectory(), screen.get().getString(R.string.s_boomoji)), saved.getParentFile());
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));
        // The confirmation dialog can appear after the scan, so the test waits for it separately.
        FriendAccounts.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.get().getString(R.string.s_common_saved), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Takes the activity through its remaining lifecycle before the test ends.
        screen.pause().stop().destroy();
    }
}
