/*
 * Drives the film player screen through its lifecycle under Robolectric, with only a film path
 * handed over in the intent, and checks the video view's shadow state after each step. The one
 * test builds the screen, calls the prepared callback itself with a real MediaPlayer, pauses and
 * resumes, then taps the view. It releases the player and ends the lifecycle at the end so nothing
 * outlives the test.
 */
package com.telmetia.boomoji.discover.vrfilm.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;
import com.telmetia.boomoji.discover.widget.CustomVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/**
 * The full-screen player that the film share screen opens on a tap of the film (before Android 7):
 * it plays the recorded film in a loop, pauses when left, and a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiVideoActivityTest {

    @Test
    public void theFilmPlaysLoopingAndATapClosesThePlayer() {
        DiscoverScreens.userWithUnity();
        // The file is never written here; only its path reaches the screen, and the expected URI
        // is built from that same path.
        File film = new File(RuntimeEnvironment.getApplication().getCacheDir(), "film_park_record.mp4");
        ActivityController<BoomojiVideoActivity> controller = Robolectric.buildActivity(BoomojiVideoActivity.class,
                new Intent().putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH, film.getPath())).setup();
        CustomVideoView view = controller.get().findViewById(R.id.boomoji_video_view);
        ShadowVideoView video = shadowOf(view);

        assertEquals("file://" + film.getPath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        // The shadow never prepares a video on its own, so the test calls the screen's prepared
        // listener with its own player and then reads the looping flag the listener set on it.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        // Pausing the activity must pause the video too; the resume puts the screen back in front
        // before the tap.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();

        view.performClick();
        assertTrue(controller.get().isFinishing());
        // The player was made by the test, so the test releases it and then ends the screen's
        // lifecycle in order.
        player.release();
        controller.pause().stop().destroy();
    }
}
