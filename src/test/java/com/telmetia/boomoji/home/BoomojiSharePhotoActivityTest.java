/*
 * Tests the home photo share screen. Each test writes a blank PNG, opens BoomojiSharePhotoActivity
 * with that file's path as an extra, and waits for the screen to write the file back cropped to
 * 9:16: 90×240 becomes 90×160, because 90 × 16 / 9 = 160. Taps go to the share row, which has to
 * be measured and laid out by hand so its view holders exist. Readiness comes from the activity's
 * private isSavePhoto flag, read by reflection. The one controller field ties open to tearDown.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.home.homeunity.homecamera.BoomojiSharePhotoActivity;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sharing a photo of my home (BoomojiSharePhotoActivity, opened with the photo Unity saved): the
 * photo is cropped to 9:16 and overwritten; "save" copies it into the facecam folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiSharePhotoActivityTest {
    /**
     * Set by open; tearDown uses it, so every test has to open the screen.
     */
    private ActivityController<BoomojiSharePhotoActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Keeps running queued work for a while after destroy so the worker writes of this test
        // finish before the next one begins.
        HomeScreens.run(1000);
    }

    /** Job: a tall photo is cropped to 9:16 in place, and "save" puts a copy in facecam. */
    @Test
    public void aTallPhotoIsCroppedAndSaveKeepsACopy() throws Exception {
        // 240 is more than 90 × 16 / 9 = 160, so the photo is too tall and its height is what gets
        // cut.
        File photo = photo(90, 240);
        File folder = new File(Environment.getExternalStorageDirectory(), "facecam");
        BoomojiSharePhotoActivity activity = open(photo);
        // The photo is rewritten in place, so the wait polls the same file until it decodes at the
        // cropped height.
        HomeScreens.runUntil(() -> height(photo) == 160);
        assertEquals(90, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        assertEquals(160, height(photo));

        RecyclerView targets = shareTargets(activity);
        HomeScreens.runUntil(() -> shareReady(activity));
        targets.findViewHolderForAdapterPosition(3).itemView.performClick(); // save
        // The copy is written on a worker thread; the app says "saved" once it is whole.
        HomeScreens.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // Exactly one file, the copy of the cropped photo, whose height is checked next.
        assertTrue(folder.list() != null && folder.list().length == 1);
        assertEquals(160, height(folder.listFiles()[0]));
    }

    /** Rule: with Instagram installed, "post" hands the photo to it through a chooser from this screen. */
    @Test
    public void postHandsThePhotoToInstagram() throws Exception {
        // Registers a package with Instagram's name so the screen finds the app installed.
        installInstagram();
        File photo = photo(90, 240);
        BoomojiSharePhotoActivity activity = open(photo);
        HomeScreens.runUntil(() -> shareReady(activity));
        RecyclerView targets = shareTargets(activity);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick(); // post

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Rule: "post" starts nothing until the cropped photo has been written back; then it hands it on. */
    @Test
    public void postWaitsUntilThePhotoIsWrittenBack() throws Exception {
        installInstagram();
        File photo = photo(90, 240);
        BoomojiSharePhotoActivity activity = open(photo);
        RecyclerView targets = shareTargets(activity);
        // Tapped before the rewrite has finished, while the readiness flag is still false.
        targets.findViewHolderForAdapterPosition(0).itemView.performClick(); // post
        // Nothing was started, so that first tap was ignored and not queued for later.
        assertNull(shadowOf(activity).getNextStartedActivity());

        HomeScreens.runUntil(() -> shareReady(activity));
        assertEquals(160, height(photo));
        // The same cell tapped again once the flag is set and the cropped file is in place.
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private BoomojiSharePhotoActivity open(File photo) {
        // A unityclass is built on the shared MyUnityPlayer instance before the activity is; the
        // object itself is not kept.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        // setup() runs the activity through create, start and resume with the photo path extra,
        // which starts the crop.
        controller = Robolectric.buildActivity(BoomojiSharePhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoomojiSharePhotoActivity.class)
                        .putExtra(BoomojiSharePhotoActivity.MEDIA_PATH, photo.getPath())).setup();
        return controller.get();
    }

    /** The photo Unity saved of the home. */
    private static File photo(int width, int height) throws Exception {
        // The dimensions go into the file name, so photos of different sizes never overwrite each
        // other in the app's files directory.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank ARGB bitmap saved as PNG, which is lossless, so the quality argument of 100
            // has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static void installInstagram() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
    }

    /** The row of share targets, laid out so its items exist to be tapped. */
    private static RecyclerView shareTargets(BoomojiSharePhotoActivity activity) {
        RecyclerView targets = activity.findViewById(R.id.recycle_share);
        // Fixed 1080×400 measure and layout: a RecyclerView creates item views only during layout,
        // and without it findViewHolderForAdapterPosition would return null.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 400);
        return targets;
    }

    /** The screen's own gate: the share buttons act once the rewritten photo is on disk. */
    private static boolean shareReady(BoomojiSharePhotoActivity activity) {
        try {
            // The flag is private, so it is read by reflection; if the field is renamed the
            // AssertionError fails the test plainly.
            java.lang.reflect.Field ready = BoomojiSharePhotoActivity.class.getDeclaredField("isSavePhoto");
            ready.setAccessible(true);
            return ready.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int height(File photo) {
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        // -1 while the file does not exist or cannot be decoded, for example halfway through being
        // rewritten, so polling callers keep waiting and do not throw.
        return bitmap == null ? -1 : bitmap.getHeight();
    }
}
