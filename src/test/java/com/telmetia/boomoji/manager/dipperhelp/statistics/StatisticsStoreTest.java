/*
 * Follows one statistics session through the ObjectBox store. Starting a plain activity makes the
 * app store a StatisticsModel linked to a SessionModel, and an avatar-gender event is then added
 * to that record. Stopping the activity starts the upload, after which the record, its session and
 * its user rows are gone. This test runs on the default test application and polls with its own
 * await, which fails the test if the condition is never met.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.SessionModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.StatisticsModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.UserModel;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The session record as the app keeps it: stored when the app comes to the foreground, events
 * added to it, and removed with its parts once the background upload is accepted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsStoreTest {

    /**
     * Up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 s in all; the sleep
     * lets background writes and the upload reply land.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aSessionIsStoredWithItsEventsUntilItsUploadIsAccepted() throws Exception {
        // The splash sets up the Unity bridge that going to the background releases.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        BoxStore store = BooMojiApplication.getInstance().getBoxStore();
        Box<StatisticsModel> records = store.boxFor(StatisticsModel.class);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Bringing the app to the foreground stores exactly one record; any other count keeps the
        // wait going.
        await(() -> records.count() == 1);

        StatisticsModel record = records.query().build().findFirst();
        // The session is reached through the record's to-one link; a broken link gives null and
        // fails the next assert.
        SessionModel session = store.boxFor(SessionModel.class).get(record.sessionModelToOne.getTargetId());
        assertTrue(session != null);
        DipperStatisticsHelper.eventAvatarGender("2");
        // Reads the record again by id each round, so the check sees events stored after the first
        // read.
        await(() -> records.get(record.id).events.size() == 1);

        // Pausing and stopping the only activity sends the app to the background, which starts the
        // upload.
        screen.pause().stop();
        await(() -> records.count() == 0);
        // The session and user rows are removed together with the record.
        assertEquals(0, store.boxFor(SessionModel.class).count());
        assertEquals(0, store.boxFor(UserModel.class).count());
    }
}
