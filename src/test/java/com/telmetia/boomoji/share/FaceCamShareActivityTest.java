/*
 * Opens FaceCamShareActivity on a small file in external storage and checks three results of the
 * share panel's buttons. A save copies the file into the gallery and bumps a saved count. The save
 * after the second one opens the paywall instead. The Instagram button sends the file to the
 * com.instagram.android package through a chooser, as a content uri. Every test resets the count
 * and writes a fresh photo in setUp. Every test also opens the screen through open(), which waits
 * for the fragment's delayed setup. Taps go through tap() so the app's double-tap guard never
 * swallows them.
 */
package com.telmetia.boomoji.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FaceCamShareActivityTest {

    /**
     * Four arbitrary bytes; a save must copy them byte for byte.
     */
    private static final byte[] PHOTO = {1, 2, 3, 4};
    private File mPhoto;

    @Before
    public void setUp() throws Exception {
        // The count persists in shared preferences, so it is set back to 0 before every test.
        SharedPreferencesUtil.share().save("save_count", 0);
        mPhoto = new File(Environment.getExternalStorageDirectory(), "facecam/123.png");
        mPhoto.getParentFile().mkdirs();
        Files.write(mPhoto.toPath(), PHOTO);
    }

    private FaceCamShareActivity open() {
        // SHARE_PHOTO with "FacePhoto" as the source is how the share screen is opened from the
        // photo screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCamShareActivity.class)
                .putExtra(FaceCamShareActivity.PARAMS_FILE_PATH, mPhoto.getPath())
                .putExtra(FaceCamShareActivity.PARAMS_SHARE_TYPE, FaceCamShareActivity.SHARE_PHOTO)
                .putExtra(FaceCamShareActivity.FROM, "FacePhoto");
        FaceCamShareActivity activity = Robolectric.buildActivity(FaceCamShareActivity.class, intent).setup().get();
        // SharePhotoFragment sets up its delegates 100 ms after its view is made.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void saveCopiesThePhotoIntoTheGalleryAndScansIt() throws Exception {
        FaceCamShareActivity activity = open();

        tap(activity.findViewById(R.id.iv_save_1));

        // The saved file is found through the media scan, since the copy's full name is not known
        // in advance.
        List<String> scanned = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(1, scanned.size());
        File saved = new File(scanned.get(0));
        // The copy lands beside the source file, under a name starting with "photo_".
        assertEquals(mPhoto.getParentFile(), saved.getParentFile());
        assertTrue(saved.getName().startsWith("photo_"));
        assertArrayEquals(PHOTO, Files.readAllBytes(saved.toPath()));
        assertEquals(activity.getString(R.string.s_common_saved), ShadowToast.getTextOfLatestToast());
        // A successful save raises the count from 0 to 1.
        assertEquals(1, SharedPreferencesUtil.share().getInt("save_count"));
    }

    @Test
    public void aThirdSaveWithoutSubscriptionOrLoadedAdOpensThePaywall() throws Exception {
        // Starting at 2 makes this tap the third save.
        SharedPreferencesUtil.share().save("save_count", 2);
        FaceCamShareActivity activity = open();

        tap(activity.findViewById(R.id.iv_save_1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionCActivity.class.getName(), next.getComponent().getClassName());
        // The paywall is told the user came from a save.
        assertEquals("save", next.getStringExtra("from"));
    }

    @Test
    public void instagramSendsThePhotoThroughTheFileProvider() throws Exception {
        // Registers the package with the shadow package manager so the screen sees it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
                newPackage("com.instagram.android"));
        FaceCamShareActivity activity = open();

        tap(activity.findViewById(R.id.iv_ins_1));
        // The button first shows a confirm dialog; the send starts only after tv_confirm.
        ShareInsConfirmDialog dialog = (ShareInsConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_confirm));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The photo goes out as a content uri under this file provider authority, not as a file
        // path.
        assertEquals("com.telmetia.facecam.fileprovider", stream.getAuthority());
    }

    /**
     * Taps a view as a user would, well apart from the last tap: DevUtil.isClickAllowed drops taps
     * within 500 ms of the one before, and the test taps faster than that.
     */
    private static void tap(android.view.View view) throws Exception {
        // lastClickTime is a static field, so reflection sets it with a null receiver.
        java.lang.reflect.Field last = DevUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Drains pending main-thread work before the click so earlier posts run first.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static android.content.pm.PackageInfo newPackage(String name) {
        // A bare PackageInfo with the name set both on the package and on its applicationInfo.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
