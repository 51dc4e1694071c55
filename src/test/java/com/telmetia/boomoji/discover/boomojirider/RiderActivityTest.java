/*
 * Registers a browser activity for the view intent of the Boo page, then opens RiderActivity and
 * taps its open button. It checks that a view intent for that page was started and that the
 * from-Boo preference stays false. The resolve info is added before the tap, so the package
 * manager can resolve the view intent when the button asks for it.
 */
package com.telmetia.boomoji.discover.boomojirider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Boo rider promotion (nothing in the app starts it): without the Boo app installed, its button
 * opens the Boo page in whatever handles links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RiderActivityTest {

    @Test
    public void withoutBooTheButtonOpensTheBooPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.BOOMOJI_BANNER_ME));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // This gives the shadow package manager one activity that answers this exact view intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        RiderActivity rider = Robolectric.buildActivity(RiderActivity.class).setup().get();

        rider.findViewById(R.id.text_open_boo).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(rider).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Constant.BOOMOJI_BANNER_ME, started.getDataString());
        // Opening the page in a browser must not mark the user as having come from Boo.
        assertFalse(PreferenceManager.getInstance().getBoomojiFromBoo());
    }
}
