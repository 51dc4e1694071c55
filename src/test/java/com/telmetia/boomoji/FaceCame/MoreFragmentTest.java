/*
 * Robolectric test of the watermark row on the "more" page. It starts FaceCamActivity with
 * storage, camera and audio granted and posts TYPE_SHOW_CAMERA on the default EventBus to show the
 * camera. It then opens the more page and taps the watermark row, and because no subscription is
 * set it expects SubscriptionCActivity to be started.
 */
package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertNotNull;

import android.Manifest;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "more" page: only subscribers may turn the watermark off; others are offered the
 * subscription (every subscription jump opens SubscriptionCActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MoreFragmentTest {

    @Test
    public void theWatermarkRowWithoutSubscriptionOpensThePaywall() throws Exception {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The camera must be showing before btn_more can be found; each step is followed by a 500
        // ms run so the views exist before the next lookup.
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);

        activity.findViewById(R.id.btn_more).performClick();
        FaceCamScreens.run(500);
        activity.findViewById(R.id.ll_water_mark).performClick();

        // waitForStarted gives null if SubscriptionCActivity is never started, which fails the
        // assertion.
        assertNotNull(FaceCamScreens.waitForStarted(activity, SubscriptionCActivity.class));
    }
}
