package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera's lens bar (filters from assets/boomoji_effects.plist): once Unity reports the camera
 * scene, a tap on a filter sends its effect name to Unity (the stand-in logs what it is sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CamerafragmentTest {

    private static RecyclerView openFilters() {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("MemojiSingle");
        FaceCamScreens.run(1000);
        activity.findViewById(R.id.btn_filter).performClick();
        FaceCamScreens.run(500);
        return activity.findViewById(R.id.rv_filter);
    }

    private static boolean unityGot(String effect) {
        return ShadowLog.getLogs().stream().anyMatch(log ->
                log.msg.contains("Scenario Player.AddEffectWithName(" + effect + ")"));
    }

    @Test
    public void aFilterTapSendsItsEffectToUnity() {
        openFilters().findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(unityGot("Party"));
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
