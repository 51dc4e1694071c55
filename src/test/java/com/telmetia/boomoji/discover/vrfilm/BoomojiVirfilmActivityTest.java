/*
 * Tests for the film screen, built from a ThreaterInfoLocalData passed as "filmdata" with
 * "filmtype" "1", whose local zip path is an empty directory under files/unzip. Unity's side is
 * played through BooMojiUnityPlus's static callbacks: scene assets loaded, all characters loaded,
 * and recording done. What the screen sends back is read with sentToUnity, which returns a
 * message's argument or null. openFilm waits for the role text, and pickTheFirstFriend goes from
 * the first seat into the friend picker. Casting tests pass the picker's result back with
 * receiveResult.
 */
package com.telmetia.boomoji.discover.vrfilm;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.sentToUnity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.select.BoomojiFriendActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The film screen of a downloaded film: Unity gets the film's bundle and loads the film scene;
 * before anything is cast, the button invites friends by SMS with the theatre link; with a friend
 * for every role a seat casts a friend, whose avatar json goes to Unity, and Create records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiVirfilmActivityTest {

    @Test
    public void theFilmGoesToUnityAndTheButtonInvitesBySms() {
        DiscoverScreens.userWithUnity();
        // The directory name follows the "<name>_1_1_android" pattern that openFilm also uses, and
        // mkdirs makes it exist before the screen reads the local zip path.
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
        // Only "Film" is reported as loaded. The following run(500) lets the screen's posted
        // main-looper work happen before the message is checked.
        BooMojiUnityPlus.loadSceneAssetsComplete("Film");
        run(500);

        // startsWith rather than equals: the sent film path only has to begin with the bundle
        // directory.
        assertTrue(sentToUnity("home.SetFilmPath").startsWith(bundle.getPath()));
        controller.get().findViewById(R.id.rel_text_button).performClick();
        run(100);

        // With nobody cast, the button sends an SMS intent: ACTION_SENDTO to a bare "smsto:" (no
        // recipient), with a body that ends in the theatre link.
        Intent sms = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("https://link.example/theater-google"));
        controller.pause().stop().destroy();
    }

    /** Job: a one-role film (nobody to cast) can be created once Unity has loaded its characters. */
    @Test
    public void aOneRoleFilmIsCreatedOnceUnityHasLoadedIt() throws Exception {
        DiscoverScreens.userWithUnity();
        ActivityController<BoomojiVirfilmActivity> controller = openFilm("film_park", 1);
        TextView create = controller.get().findViewById(R.id.rel_text_button);
        // Create stays disabled until Unity reports that all characters are loaded.
        assertFalse(create.isEnabled());

        // The callback's argument is empty; the call by itself is what enables Create.
        BooMojiUnityPlus.FilmAllCharaterLoadDoneCallback("");
        run(200);
        assertTrue(create.isEnabled());
        create.performClick();
        // A non-null result means the recording request reached Unity as soon as Create was
        // clicked.
        assertNotNull(sentToUnity("FilmComponent.startRecordVrFilm"));
        controller.pause().stop().destroy();
    }

    /** Job: a seat casts a friend, whose avatar json Unity gets; then Create records. */
    @Test
    public void aSeatCastsAFriendWhoseAvatarGoesToUnityAndCreateRecords() throws Exception {
        DiscoverScreens.userWithUnity();
        String avatar = aFriendWithAnAvatar();
        ActivityController<BoomojiVirfilmActivity> controller = openFilm("film_duet", 2);
        BoomojiFriendActivity picker = pickTheFirstFriend(controller);
        // The picker's own start intent and result intent are handed back to the film screen, as
        // if the picker had finished with RESULT_OK.
        shadowOf(controller.get()).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The cast message goes out only after background work, so the test polls instead of
        // asserting at once.
        assertTrue(DiscoverScreens.waitFor(() -> sentToUnity("FilmComponent.addCharaterWithIndex") != null));
        JSONObject cast = JSON.parseObject(sentToUnity("FilmComponent.addCharaterWithIndex"));
        // The first seat, at adapter position 0, is sent as "r" "1". "p" names a file whose UTF-8
        // contents must equal the friend's avatar json byte for byte.
        assertEquals("1", cast.getString("r"));
        assertEquals(avatar, new String(Files.readAllBytes(new File(cast.getString("p")).toPath()), "UTF-8"));
        BooMojiUnityPlus.FilmAllCharaterLoadDoneCallback("");
        run(200);
        controller.get().findViewById(R.id.rel_text_button).performClick();
        assertNotNull(sentToUnity("FilmComponent.startRecordVrFilm"));
        controller.pause().stop().destroy();
    }

    /** A recording Unity hands back without a path hides the spinner and leaves Create ready. */
    @Test
    public void aRecordingWithABlankPathHidesTheSpinner() throws Exception {
        DiscoverScreens.userWithUnity();
        ActivityController<BoomojiVirfilmActivity> controller = openFilm("film_park", 1);
        BooMojiUnityPlus.FilmAllCharaterLoadDoneCallback("");
        run(200);
        controller.get().findViewById(R.id.rel_text_button).performClick();
        // Clicking Create shows a spinner dialog, which the blank-path callback must hide.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The device reports the film screen on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), BoomojiVirfilmActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        // An empty path stands for a recording with no file.
        BooMojiUnityPlus.VrFilmRecordDoneCallback("");
        run(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(controller.get().findViewById(R.id.rel_text_button).isEnabled());
        controller.pause().stop().destroy();
    }

    /** A friend picked for a seat whose avatar arrives after the film screen is gone is cast nowhere. */
    @Test
    public void anAvatarArrivingAfterTheFilmIsClosedGoesToNoScene() throws Exception {
        DiscoverScreens.userWithUnity();
        aFriendWithAnAvatar();
        ActivityController<BoomojiVirfilmActivity> controller = openFilm("film_duet", 2);
        BoomojiFriendActivity picker = pickTheFirstFriend(controller);
        // The TestScheduler replaces the io scheduler, so work that the result schedules on io
        // waits until triggerActions. That runs only after the screen is destroyed.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            shadowOf(controller.get()).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            controller.pause().stop().destroy();
            io.triggerActions();
        } finally {
            // The handler is reset in finally so later tests get the normal io scheduler, even
            // when an assertion or call above throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        run(500);

        // Null means no cast message reached Unity from the late avatar.
        assertNull(sentToUnity("FilmComponent.addCharaterWithIndex"));
    }

    /** Registers the user and a friend of theirs with an avatar; returns the friend's avatar json. */
    private static String aFriendWithAnAvatar() throws Exception {
        JSONObject me = FriendAccounts.register(FriendAccounts.newName("M"), null);
        JSONObject friend = FriendAccounts.register(FriendAccounts.newName("F"), null);
        // The friend is linked to the registered user, so the picker has someone to list.
        FriendAccounts.befriend(friend, me);
        return FriendAccounts.avatarOf(friend);
    }

    /** Taps the first seat and picks the first friend in the picker it opens. */
    private static BoomojiFriendActivity pickTheFirstFriend(ActivityController<BoomojiVirfilmActivity> controller) throws Exception {
        RecyclerView seats = controller.get().findViewById(R.id.rv_whall_recycler_view);
        // The seat list fills after the screen starts, so the test waits for position 0 to be
        // bound before clicking it.
        assertTrue(DiscoverScreens.waitFor(() -> seats.findViewHolderForAdapterPosition(0) != null));
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BoomojiFriendActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the exact intent the film screen started, so its extras and its
        // result match that request.
        BoomojiFriendActivity picker = Robolectric.buildActivity(BoomojiFriendActivity.class, pick).setup().get();
        RecyclerView friends = picker.findViewById(R.id.rv_boomoji_friend);
        assertTrue(DiscoverScreens.waitFor(() -> friends.findViewHolderForAdapterPosition(0) != null));
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        return picker;
    }

    /** The downloaded film's screen once Unity has loaded the film and the user's friends are in. */
    private static ActivityController<BoomojiVirfilmActivity> openFilm(String name, int roles) throws Exception {
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip/" + name + "_1_1_android");
        bundle.mkdirs();
        ThreaterInfoLocalData film = new ThreaterInfoLocalData();
        film.setUid(name);
        film.setResName(name);
        film.setShowName(name);
        film.setUserCount(roles);
        film.setLocalZipPath(bundle.getPath());
        ActivityController<BoomojiVirfilmActivity> controller = Robolectric.buildActivity(BoomojiVirfilmActivity.class,
                new Intent().putExtra("filmdata", film).putExtra("filmtype", "1")).setup();
        BooMojiUnityPlus.loadSceneAssetsComplete("Film");
        TextView roleCount = controller.get().findViewById(R.id.rel_text_des);
        // The expected text is s_1_role for one role; otherwise s_var_roles is formatted with the
        // count as a string, so 2 roles gives s_var_roles with "2".
        String told = roles == 1 ? controller.get().getString(R.string.s_1_role) : controller.get().getString(R.string.s_var_roles, "" + roles);
        // A matching role count shows the film data has been bound, and run(1000) then lets the
        // rest of the posted work settle.
        assertTrue(DiscoverScreens.waitFor(() -> told.equals(roleCount.getText().toString())));
        run(1000);
        return controller;
    }

}
