/*
 * Tests for the AR camera activity, built with lens type "singlelens" and "totype" 0 after
 * DiscoverScreens.userWithUnity has run. One test taps the album button and reads the next started
 * intent. The other reports a Unity scene and a photo path through BooMojiUnityPlus's static
 * callbacks and expects the share screen to open. It then destroys the activity, reports another
 * scene and path, and expects nothing to start.
 */
package com.telmetia.boomoji.discover.arcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.photo.FacePhotoActivity;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The AR camera as the home pop-up opens it: its lens bar's buttons act as on the face camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ArCameraActivityTest {

    /** Job: the lens bar's album button opens the photo screen. */
    @Test
    public void theAlbumButtonOpensThePhotoScreen() throws Exception {
        DiscoverScreens.userWithUnity();
        ActivityController<ArCameraActivity> controller = Robolectric.buildActivity(ArCameraActivity.class,
                new Intent().putExtra(Constant.LENSTYPE, "singlelens").putExtra("totype", 0)).setup();

        DiscoverScreens.tap(controller.get().findViewById(R.id.btn_album));

        // getNextStartedActivity returns null when nothing was started, so a missing start fails
        // here with an exception rather than an assertion message.
        assertEquals(FacePhotoActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** Job: a photo taken in the AR camera is shared; once it is closed, a photo taken elsewhere is not. */
    @Test
    public void onlyAPhotoTakenInTheArCameraIsShared() {
        DiscoverScreens.userWithUnity();
        ActivityController<ArCameraActivity> controller = Robolectric.buildActivity(ArCameraActivity.class,
                new Intent().putExtra(Constant.LENSTYPE, "singlelens").putExtra("totype", 0)).setup();
        // The scene name is reported before the photo path, in the same order the face camera
        // tests use.
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("MemojiSingle");
        BooMojiUnityPlus.UnityTakePhotePath("/sdcard/ar.png");
        DiscoverScreens.run(100);
        Intent share = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FaceCamShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the exact path that Unity handed back.
        assertEquals("/sdcard/ar.png", share.getStringExtra("file_path"));

        // Destroying the activity first is the point of this half: the second photo path arrives
        // with no live AR camera.
        controller.pause().stop().destroy();
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("MemojiPhoto");
        BooMojiUnityPlus.UnityTakePhotePath("/sdcard/selfie.png");
        DiscoverScreens.run(100);
        // The shadow of the destroyed activity can still be read, and null means the second path
        // started nothing from it.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
