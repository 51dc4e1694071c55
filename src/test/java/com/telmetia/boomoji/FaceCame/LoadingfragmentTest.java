package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertNotNull;

import android.Manifest;

import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.home.GenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The loading screen loads the user's data from the server and, with no avatar made yet, sends
 * the user to make one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LoadingfragmentTest {

    @Test
    public void aUserWithNoAvatarIsSentToGender() throws Exception {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertNotNull(FaceCamScreens.waitForStarted(activity, GenderActivity.class));
    }
}
