/*
 * Tests the app's upgrade check against the stub home server, whose HomePaths.RELEASES list is
 * what the server publishes. checkWithRelease adds one Android release only for the length of a
 * check, then removes it in finally so later checks see the server's own list. check starts the
 * request and polls AppUpdate's private isstartnet flag while it stays true. It then drains the
 * main looper so any dialog exists before the assertions.
 */
package com.telmetia.boomoji.app.appupdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import server.HomePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AppUpdateTest {

    /**
     * The upgrade check shows nothing while the server's release is the installed version; once a
     * newer release is published it offers the update, and Update opens the app's store page.
     */
    @Test
    public void onlyANewerReleaseOffersTheUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        check(new AppUpdate(activity));
        // With the server's own releases, no dialog was created at all in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // 1.3.2 is newer than the installed 1.3.1, so the check offers it.
        checkWithRelease(activity, "1.3.2");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("1.3.2 is out", ((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
        offer.findViewById(R.id.tv_dialog_button1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent's data ends in id= plus this app's package name, so it points to this
        // app's page.
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + activity.getPackageName()));
    }

    /** A release whose minor number has two digits (1.10.0) is newer than the installed 1.3.1 and is offered. */
    @Test
    public void aTwoDigitMinorReleaseIsOffered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A string comparison would rank "1.10.0" below "1.3.1", since '1' < '3' at the third
        // character. Only a part-by-part numeric comparison, where 10 > 3, offers it.
        checkWithRelease(activity, "1.10.0");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals("1.10.0 is out", ((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** Runs the check while the server publishes an Android release of this version. */
    private static void checkWithRelease(Activity activity, String version) throws Exception {
        JSONObject release = new JSONObject();
        release.put("platform", "android");
        release.put("version", version);
        release.put("title", version + " is out");
        release.put("btitle", "Update");
        release.put("content", "New faces.");
        release.put("upgrade", true);
        HomePaths.RELEASES.add(release);
        try {
            check(new AppUpdate(activity));
        } finally {
            // The release is removed even when the check throws, so the shared list never keeps
            // it.
            HomePaths.RELEASES.remove(release);
        }
    }

    /** Runs the check and waits for the server's answer. */
    private static void check(AppUpdate update) throws Exception {
        update.getupgrade();
        Field running = AppUpdate.class.getDeclaredField("isstartnet");
        running.setAccessible(true);
        // Polls up to 200 × 25 ms, 5 s. The sleep lets the request's thread progress, and idleFor
        // runs the main-looper work due in that time.
        for (int i = 0; i < 200 && running.getBoolean(update); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
        }
        // A final idle runs anything the answer posted after the flag cleared, such as showing the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
