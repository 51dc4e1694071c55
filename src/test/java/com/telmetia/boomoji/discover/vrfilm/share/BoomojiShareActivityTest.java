/*
 * Tests the share activity for a recorded film. Setup writes a small video file into the cache,
 * starts the screen with the path, name, id and type extras that BoomojiVirfilmActivity defines,
 * and keeps the activity. tap waits 1100 ms before each tap. The tests follow saving through the
 * media-scanner shadow and a shown alert, sharing through the chooser's wrapped intent, and the
 * Instagram row through the package manager shadow. The last test swaps RxJava's IO scheduler and
 * error handler so the Instagram hand-over runs on a known thread and any error reported globally
 * is caught.
 */
package com.telmetia.boomoji.discover.vrfilm.share;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;
import com.telmetia.boomoji.discover.widget.CustomVideoView;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The share screen of a recorded film, opened with the extras the film screen hands on: it plays
 * the film, saves a copy named after the film into the gallery, and hands the film to the system
 * share sheet; Instagram is offered only when installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiShareActivityTest {

    /**
     * Written as the film file and compared byte for byte with the gallery and Instagram copies.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    private ActivityController<BoomojiShareActivity> controller;
    private BoomojiShareActivity activity;
    private File film;

    @Before
    public void openTheRecordedFilm() throws Exception {
        DiscoverScreens.userWithUnity();
        // The source lives in the cache dir, while copies must go to the s_boomoji folder on
        // external storage.
        film = new File(RuntimeEnvironment.getApplication().getCacheDir(), "film_park_record.mp4");
        Files.write(film.toPath(), VIDEO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoomojiShareActivity.class)
                .putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH, film.getPath())
                .putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_NAME, "Park")
                .putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_ID, "film_park")
                .putExtra(BoomojiVirfilmActivity.VIRFILM_TYPE, "1");
        controller = Robolectric.buildActivity(BoomojiShareActivity.class, intent).setup();
        activity = controller.get();
        run(100);
    }

    @After
    public void leaveTheScreen() throws Exception {
        controller.pause().stop().destroy();
    }

    private void tap(int id) throws Exception {
        // Spaces each tap 1100 ms from the previous one, since two tests tap twice.
        run(1100);
        DiscoverScreens.tap(activity.findViewById(id));
    }

    @Test
    public void theFilmPlaysAndIsSavedToTheGalleryAndSharedAsVideo() throws Exception {
        ShadowVideoView video = shadowOf((CustomVideoView) activity.findViewById(R.id.video_view));
        // The video view is pointed at the recorded file's path as given.
        assertEquals(film.getPath(), video.getVideoURIString());
        // Playback has started by the time setup returns.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        tap(R.id.sticker_save);
        assertTrue(waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty()));
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.s_boomoji)), saved.getParentFile());
        // The copy's name starts with the name extra "Park" and ends in .mp4.
        assertTrue(saved.getName().startsWith("Park") && saved.getName().endsWith(".mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));
        // An alert dialog follows a finished save, and the test waits for it before sharing.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        tap(R.id.sticker_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The shared stream is matched to the recorded file by its file name.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(film.getName()));
    }

    @Test
    public void instagramIsOnlyOfferedWhenInstalledAndGetsACopyForItsStory() throws Exception {
        tap(R.id.sticker_s_instagram);
        // Without the package nothing is started, and a toast reports it is not installed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.s_instagram_uninstalled), ShadowToast.getTextOfLatestToast());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        ComponentName story = new ComponentName(instagram.packageName, "com.instagram.share.StoryActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(story);
        IntentFilter storyFilter = new IntentFilter("com.instagram.share.ADD_TO_STORY");
        storyFilter.addCategory(Intent.CATEGORY_DEFAULT);
        storyFilter.addDataType("video/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(story, storyFilter);
        tap(R.id.sticker_s_instagram);

        // A one-slot array lets the lambda keep the intent it polled.
        Intent[] sent = new Intent[1];
        // The story intent comes only after a copy is made, so the test polls for it.
        assertTrue(waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("com.instagram.share.ADD_TO_STORY", sent[0].getAction());
        assertEquals("video/*", sent[0].getType());
        String copy = sent[0].getData().getLastPathSegment();
        assertTrue(copy.startsWith("Park") && copy.endsWith(".mp4"));
        // Instagram gets a new copy in the gallery folder rather than the cache file; its name is
        // read from the data URI and its bytes are checked.
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.s_boomoji)), copy).toPath()));
    }

    /** Rule: Instagram installed without a story or launcher screen: the Instagram share leaves no stray error. */
    @Test
    public void instagramWithoutAStoryOrLauncherScreenLeavesNoStrayError() throws Exception {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        // Only the package is installed, with no story or launcher activity, so nothing can
        // receive the hand-over.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        // A thread-safe list, since errors may be reported from the IO thread.
        List<Throwable> reported = new CopyOnWriteArrayList<>();
        // The app's own hooks are kept so the finally block can restore them for later tests.
        Consumer<? super Throwable> appHandler = RxJavaPlugins.getErrorHandler();
        Function<? super Scheduler, ? extends Scheduler> appIo = RxJavaPlugins.getIoSchedulerHandler();
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setErrorHandler(reported::add);
        // Every IO scheduler becomes this single executor, so submitting an empty task and waiting
        // on it shows the queued work is done.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            tap(R.id.sticker_s_instagram);
            io.submit(() -> { }).get(); // the copy and the hand-over to Instagram have run
            // Then lets follow-up work on the main thread run.
            run(100);
        } finally {
            RxJavaPlugins.setErrorHandler(appHandler);
            RxJavaPlugins.setIoSchedulerHandler(appIo);
            io.shutdown();
        }

        // No error reached RxJava's global handler, so the failure was handled inside the chain.
        assertEquals(Collections.emptyList(), reported);
        // The user sees the s_share_failed toast instead.
        assertEquals(activity.getString(R.string.s_share_failed), ShadowToast.getTextOfLatestToast());
    }
}
