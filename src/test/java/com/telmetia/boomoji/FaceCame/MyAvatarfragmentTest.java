package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My avatars: without a subscription only one avatar is kept, so "add" opens the paywall (every
 * subscription jump opens SubscriptionCActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MyAvatarfragmentTest {

    @Test
    public void addingASecondAvatarWithoutSubscriptionOpensThePaywall() throws Exception {
        Localuser user = new Localuser();
        user.setUserid("avatar1");
        user.setIssel(true);
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).insertUser(user);
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);

        activity.findViewById(R.id.btn_scan_code).performClick();
        FaceCamScreens.run(500);
        activity.findViewById(R.id.iv_add).performClick();

        Intent paywall = FaceCamScreens.waitForStarted(activity, SubscriptionCActivity.class);
        assertNotNull(paywall);
    }
}
