package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera's lens bar (filters from assets/boomoji_effects.plist): once Unity reports the camera
 * scene, a tap on a filter sends its effect name to Unity (the stand-in logs what it is sent);
 * the shutter asks Unity for a capture, and the path Unity hands back opens the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CamerafragmentTest {

    /** The camera with Unity's camera scene reported shown. */
    private static FaceCamActivity openCamera() {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("MemojiSingle");
        FaceCamScreens.run(1000);
        return activity;
    }

    private static RecyclerView openFilters() {
        FaceCamActivity activity = openCamera();
        activity.findViewById(R.id.btn_filter).performClick();
        FaceCamScreens.run(500);
        return activity.findViewById(R.id.rv_filter);
    }

    private static boolean unityGot(String effect) {
        return unitySent("Scenario Player.AddEffectWithName(" + effect + ")");
    }

    private static boolean unitySent(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(message));
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void aFilterTapSendsItsEffectToUnity() {
        openFilters().findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(unityGot("Party"));
    }

    /**
     * Unity hands a capture back by its path: a .png is a photo (share type 0), anything else a
     * video (share type 1); without a subscription both open the share screen with ads.
     */
    @Test
    public void aCaptureHandedBackByUnityOpensTheShareScreen() {
        FaceCamActivity activity = openCamera();
        ShadowActivity camera = shadowOf(activity);
        camera.clearNextStartedActivities();

        View shutter = activity.findViewById(R.id.rb_recorder);
        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        assertTrue(unitySent("Screenshot.TakeScreenshot("));
        BooMojiUnityPlus.UnityTakePhotePath("/sdcard/facecam/shot.png");
        FaceCamScreens.run(100);
        Intent photo = camera.getNextStartedActivity();
        assertEquals(FaceCamShareActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("/sdcard/facecam/shot.png", photo.getStringExtra("file_path"));
        assertEquals(0, photo.getIntExtra("share_type", -1));

        // Held for 2 s: a video.
        touch(shutter, MotionEvent.ACTION_DOWN);
        FaceCamScreens.run(2000);
        touch(shutter, MotionEvent.ACTION_UP);
        // A stop within 2 s of the start is sent 600 ms later.
        FaceCamScreens.run(700);
        assertTrue(unitySent("ReplayCam.StartRecording(") && unitySent("ReplayCam.StopRecording("));
        BooMojiUnityPlus.switchFlashLight("/sdcard/facecam/clip.mp4");
        FaceCamScreens.run(100);
        Intent video = camera.getNextStartedActivity();
        assertEquals(FaceCamShareActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/sdcard/facecam/clip.mp4", video.getStringExtra("file_path"));
        assertEquals(1, video.getIntExtra("share_type", -1));
    }

    /** A video Unity hands back while another screen's scene shows is not the camera's to share. */
    @Test
    public void aVideoRecordedInAnotherSceneIsNotShared() {
        ShadowActivity camera = shadowOf(openCamera());
        camera.clearNextStartedActivities();
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("AR Kudan Double");

        BooMojiUnityPlus.switchFlashLight("/sdcard/profile/super.mp4");
        FaceCamScreens.run(100);
        assertNull(camera.getNextStartedActivity());
    }

    /**
     * A press held past 15 s ends the video by itself; letting go then takes no photo, while a
     * tap afterwards still takes one.
     */
    @Test
    public void aVideoHeldPastFifteenSecondsEndsAndTheReleaseTakesNoPhoto() {
        FaceCamActivity activity = openCamera();
        View shutter = activity.findViewById(R.id.rb_recorder);

        touch(shutter, MotionEvent.ACTION_DOWN);
        FaceCamScreens.run(17000);
        assertTrue(unitySent("ReplayCam.StartRecording(") && unitySent("ReplayCam.StopRecording("));
        touch(shutter, MotionEvent.ACTION_UP);
        FaceCamScreens.run(2000);
        assertFalse(unitySent("Screenshot.TakeScreenshot("));

        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        assertTrue(unitySent("Screenshot.TakeScreenshot("));
    }

    @Test
    public void aSubscriptionFilterWithoutSubscriptionAsksForAnAdInstead() {
        // "Neon" has lock type 4; the ads stand-in never has an ad ready.
        openFilters().findViewHolderForAdapterPosition(2).itemView.performClick();
        FaceCamScreens.run(100);

        assertFalse(unityGot("Neon"));
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
    }
}
