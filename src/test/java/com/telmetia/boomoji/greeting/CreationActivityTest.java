/*
 * Exercises the greeting creation list and its manage screen against the greeting server, using
 * the GreetingScreens helpers for sign-in, box entries, server calls and polling. Each test signs
 * in a fresh account, seeds the box and the server, and starts the screens. It then polls with
 * await until the asynchronous loading has settled before it checks rows, box contents and server
 * state. The helper closeAll runs after every test and destroys every screen that start opened.
 */
package com.telmetia.boomoji.greeting;

import static com.telmetia.boomoji.greeting.GreetingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.creation.main.CreationActivity;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingEmpty;
import com.telmetia.boomoji.greeting.creation.manage.ManageActivity;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CreationActivityTest {

    @After
    public void close() {
        // Runs after failed tests as well, so a screen left alive cannot receive EventBus events
        // meant for the next test.
        closeAll();
    }

    /**
     * My greetings: with nothing of the user's in the box yet, the screen shows the greetings the
     * server holds for catalogue entries, and the box keeps each with its server id, its voice
     * downloaded and its resource unpacked; a server greeting with no catalogue entry is deleted
     * on the server.
     */
    @Test
    public void listShowsTheServerGreetingsAndTheBoxKeepsThem() throws Exception {
        signIn();
        GreetingInfo catalogue = catalogue();
        // The returned id is the server id the box entry is expected to carry once the list has
        // loaded.
        String id = serverCreate(RES_NAME, uploadVoice("hello voice"));
        // This greeting has no catalogue entry, so the screen should delete it; the later check
        // waits for the server list to drop from two to one.
        serverCreate("greet_unknown", uploadVoice("other voice"));

        CreationActivity activity = start(CreationActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.greeting_creation_create_greeting_list_rv);
        // Two items means the header at position 0, which holds the manage button, plus the one
        // catalogue greeting at position 1; the unknown greeting gets no row.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertEquals("Hello", ((TextView) row(list, 1)
                .findViewById(R.id.greeting_creation_create_item_name_actv)).getText().toString());

        // The box is keyed by the catalogue entry's id, and the screen fills in the server id, the
        // downloaded voice file and the unpacked resource directory.
        GreetingInfo kept = box(GreetingInfo.class).get(catalogue.getId());
        assertEquals(id, kept.getGreetingId());
        assertEquals("hello voice", text(kept.getLocalVoicePath()));
        assertTrue(new File(kept.getLocalZipPath()).isDirectory());
        // The deletion of the unknown greeting finishes after the list shows, so the count is
        // polled rather than read once.
        assertTrue(await(() -> serverGreetings().size() == 1));
        assertEquals(id, serverGreetings().get(0).getId());
    }

    /**
     * Manage (the header's manage button) deletes a greeting: it is gone on the server, the box
     * keeps the catalogue entry without voice or id, and the list shows the empty placeholder.
     */
    @Test
    public void manageDeleteRemovesItOnTheServerAndInTheBox() throws Exception {
        signIn();
        GreetingInfo catalogue = catalogue();
        serverCreate(RES_NAME, uploadVoice("hello voice"));
        CreationActivity activity = start(CreationActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.greeting_creation_create_greeting_list_rv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        // Waits out the click debounce, since the header tap would otherwise be dropped.
        pause();
        row(list, 0).findViewById(R.id.greeting_creation_create_manger_actv).performClick();
        // The tap only records the intent; start then builds ManageActivity from that intent so
        // its delete runs for real.
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageActivity.class.getName(), manage.getComponent().getClassName());
        ManageActivity manageActivity = start(ManageActivity.class, manage);
        RecyclerView rows = manageActivity.findViewById(R.id.greeting_creation_manage_rv);
        row(rows, 0).findViewById(R.id.greeting_creation_manage_delete_tv).performClick();

        // The manage list empties once the server delete has returned, so the server and box
        // checks below can be read at once.
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 0));
        assertTrue(serverGreetings().isEmpty());
        GreetingInfo kept = box(GreetingInfo.class).get(catalogue.getId());
        assertNull(kept.getVoiceUrl());
        assertNull(kept.getGreetingId());
        // The creation list's item at position 1 is now a GreetingEmpty placeholder instead of the
        // greeting; the header stays at position 0.
        assertEquals(GreetingEmpty.class, ((MultiTypeAdapter) list.getAdapter()).getItems().get(1).getClass());
    }

    /** Rule: going to the background before the intro's half second throws nothing later; the intro waits for the next visit. */
    @Test
    public void goingToTheBackgroundBeforeTheIntroShowsThrowsNothing() {
        signIn();
        ActivityController<CreationActivity> screen = Robolectric.buildActivity(CreationActivity.class).setup();
        // The state is saved after stop, and then the looper runs exactly half a second so
        // anything the screen posted at creation comes due while it is in the background.
        screen.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.destroy();

        // The shown flag stays false, so the intro has not been marked as seen and is offered
        // again on the next visit.
        assertFalse(BooMojiApplication.getLocalData().getBoolean(Constant.HASSHOWGREEINGDIALOG));
    }
}
