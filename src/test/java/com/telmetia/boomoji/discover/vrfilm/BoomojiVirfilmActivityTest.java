package com.telmetia.boomoji.discover.vrfilm;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.sentToUnity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The film screen of a downloaded film: Unity gets the film's bundle and loads the film scene;
 * before anything is cast, the button invites friends by SMS with the theatre link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiVirfilmActivityTest {

    @Test
    public void theFilmGoesToUnityAndTheButtonInvitesBySms() {
        DiscoverScreens.userWithUnity();
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip/film_duet_1_1_android");
        bundle.mkdirs();
        ThreaterInfoLocalData duet = new ThreaterInfoLocalData();
        duet.setUid("film_duet");
        duet.setResName("film_duet");
        duet.setShowName("Duet");
        duet.setUserCount(2);
        duet.setLocalZipPath(bundle.getPath());
        ActivityController<BoomojiVirfilmActivity> controller = Robolectric.buildActivity(BoomojiVirfilmActivity.class,
                new Intent().putExtra("filmdata", duet).putExtra("filmtype", "1")).setup();
        BooMojiUnityPlus.loadSceneAssetsComplete("Film");
        run(500);

        assertTrue(sentToUnity("home.SetFilmPath").startsWith(bundle.getPath()));
        controller.get().findViewById(R.id.rel_text_button).performClick();
        run(100);

        Intent sms = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("https://link.example/theater-google"));
        controller.pause().stop().destroy();
    }
}
