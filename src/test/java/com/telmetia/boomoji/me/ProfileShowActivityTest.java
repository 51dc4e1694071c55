/*
 * Exercises the profile screen against the live server with Unity stood in for by log lines. Each
 * message the app sends to Unity is read back from ShadowLog, and Unity's replies are given by
 * calling the BooMojiUnityPlus callbacks directly. setUp registers a friend and signs in a second
 * account; tearDown destroys the screen if a test left it open and clears friendships. Most tests
 * open the screen through open(intent): it marks the screen as the top task, waits for the scene
 * request, reports the scene loaded and the avatar downloaded, and checks the double buttons came
 * on.
 */
package com.telmetia.boomoji.me;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.activity.VideoPlayActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.vrfilm.VrFilmActivity;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * A friend's profile (ProfileShowActivity, type 1): the friend's avatar from the server handed to
 * Unity, add friend through the AddFriendDialog and ProfileShowPresenter, and the buttons to the
 * double stickers, photo booth, films and the AR lens recorder, with Unity's answers given as
 * Unity gives them; and a star's profile (type 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ProfileShowActivityTest {
    /**
     * The last profile opened; tearDown reads it, so every test must open a screen.
     */
    private ActivityController<ProfileShowActivity> screen;
    /**
     * The account whose profile is shown, registered anew for each test.
     */
    private JSONObject friend;

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        friend = FriendAccounts.register(FriendAccounts.newName("F"), null);
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("M"), null));
    }

    @After
    public void tearDown() {
        // Screens a test has already destroyed are skipped here.
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        // Clears the friendships add friend made, so the next test's relation starts fresh.
        FriendAccounts.clearFriends();
    }

    /** Job: the friend's avatar reaches Unity, and add friend sends the request the dialog confirms. */
    @Test
    public void theFriendsAvatarIsShownAndAddFriendSendsARequest() throws Exception {
        // The string avatarOf returns is what the profile must write to the file that friendjson
        // names.
        String avatar = FriendAccounts.avatarOf(friend);
        ProfileShowActivity activity = open();
        // The profile hands the avatar to Unity through the Top bar object.
        assertTrue(unityGot("Top bar.showProfile("));
        assertEquals(avatar, new String(Files.readAllBytes(new File(BooMojiApplication.getLocalData().getString("friendjson")).toPath()), "UTF-8"));
        // The friend's avatar address is kept (a change later clears the friend's old files).
        assertEquals(avatarUrlOf(friend), BooMojiApplication.getLocalData().getString(friend.getString("booid")));
        TextView label = activity.findViewById(R.id.text_add_friend);
        DialogFragment dialog = addFriendDialog(activity);
        EditText greeting = dialog.getView().findViewById(R.id.meEditNicknameEditNickName);
        assertEquals("I am " + PreferenceManager.getInstance().getRegisterUsername(), greeting.getText().toString());
        dialog.getView().findViewById(R.id.text_ok).performClick();
        // Once the request is sent, the label turns to the verifying text and the button is
        // disabled.
        await(() -> activity.getString(R.string.s_common_veri).equals(label.getText().toString()));
        assertEquals(activity.getString(R.string.s_common_veri), label.getText().toString());
        assertFalse(activity.findViewById(R.id.rel_add_friend).isEnabled());
    }

    /** Job: stickers, photo booth and films open with the friend; the lens recorder's shot opens the player. */
    @Test
    public void theButtonsOpenTheDoubleScreensAndTheLensRecorderHandsItsShotToThePlayer() throws Exception {
        // avatarOf is called for what it sets up: without an avatar the friend's double buttons
        // stay off and open fails.
        FriendAccounts.avatarOf(friend);
        ProfileShowActivity activity = open();
        tap(activity.findViewById(R.id.btn_double_sticks));
        Intent stickers = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoubleStickersActivity.class.getName(), stickers.getComponent().getClassName());
        // Each intent is checked for the friend's booid or for the type the target screen opens
        // in.
        assertEquals(1, stickers.getIntExtra("type", -1));
        tap(activity.findViewById(R.id.btn_double_profile_phote));
        Intent booth = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBoothActivity.class.getName(), booth.getComponent().getClassName());
        assertEquals(friend.getString("booid"), booth.getStringExtra("friendbooid"));
        assertEquals("2", booth.getStringExtra("photoboothtype"));
        tap(activity.findViewById(R.id.btn_profile_theater));
        Intent films = shadowOf(activity).getNextStartedActivity();
        assertEquals(VrFilmActivity.class.getName(), films.getComponent().getClassName());
        assertEquals("2", films.getStringExtra("theatertype"));

        // Granting camera and audio first lets the lens tap go on to load the AR scene without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(activity.findViewById(R.id.btn_double_lens));
        assertTrue(unityGot("home.LoadScene(AR Kudan Double)"));
        // Reports the AR scene loaded as Unity would; run(200) lets the screen start the double
        // playback.
        BooMojiUnityPlus.loadSceneAssetsComplete("AR Kudan Double");
        run(200);
        assertTrue(unityGot("DoubleScenario Player.DoubleARPlay("));
        View shutter = activity.findViewById(R.id.rb_recorder);
        // A press and release on the shutter asks Unity for a screenshot.
        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        assertTrue(unityGot("Screenshot.TakeScreenshot("));
        // Unity's reply with the photo path opens the video player on that path, and the friend's
        // booid is kept as the lens user.
        BooMojiUnityPlus.UnityTakePhotePath("/sdcard/boomoji/double.png");
        run(100);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/sdcard/boomoji/double.png", player.getStringExtra(Constant.VIDEOPATH));
        assertEquals(friend.getString("booid"), BooMojiApplication.getLocalData().getString(Constant.LENSUSERID));
        // Three seconds of looper time pass the hint's hiding delay.
        run(3000);
        assertFalse(activity.findViewById(R.id.tv_doublets).isShown()); // the lens bar's hint hides after 3 s
    }

    /** Rule: leaving the profile while the lens bar's hint shows leaves no task on the unbound hint. */
    @Test
    public void leavingWhileTheLensHintShowsThrowsNothingLater() throws Exception {
        FriendAccounts.avatarOf(friend);
        ProfileShowActivity activity = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(activity.findViewById(R.id.btn_double_lens));
        BooMojiUnityPlus.loadSceneAssetsComplete("AR Kudan Double");
        run(200);
        // The hint shows after the AR scene loads, so its pending hide task is still queued when
        // the screen is left.
        assertTrue(activity.findViewById(R.id.tv_doublets).isShown());
        // Both the system back and the screen's own back button are pressed before the screen is
        // destroyed.
        activity.onBackPressed();
        tap(activity.findViewById(R.id.nac_btn_back));
        screen.pause().stop().destroy();
        // 3.1 s of looper time runs past the hint's 3 s delay; the test passes only if nothing
        // posted earlier throws.
        run(3100);
    }

    /**
     * The add-friend dialog greets with the user's nickname when there is one; its cancel closes
     * it without a request (the button still offers to add).
     */
    @Test
    public void theAddFriendDialogGreetsWithTheNicknameAndCancelSendsNothing() throws Exception {
        FriendAccounts.avatarOf(friend);
        // The nickname is a shared preference, so the finally block clears it for later tests.
        PreferenceManager.getInstance().setRegisterNickname("Mo");
        try {
            ProfileShowActivity activity = open();
            TextView label = activity.findViewById(R.id.text_add_friend);
            DialogFragment dialog = addFriendDialog(activity);
            assertEquals("I am Mo", ((EditText) dialog.getView().findViewById(R.id.meEditNicknameEditNickName)).getText().toString());
            // Cancel removes the dialog, tagged OK, without sending a request.
            dialog.getView().findViewById(R.id.text_cancel).performClick();
            run(100);
            assertEquals(null, activity.getFragmentManager().findFragmentByTag("OK"));
            screen.pause().resume(); // the relation asked again
            settle();
            // The label still offers to add, so no request was recorded.
            assertEquals(activity.getString(R.string.s_add_frd_profile), label.getText().toString());
        } finally {
            PreferenceManager.getInstance().setRegisterNickname("");
        }
    }

    /** Rule: a user without a nickname sends the request greeting the friend with the user's own username. */
    @Test
    public void addFriendGreetsTheFriendWithTheUsersOwnUsername() throws Exception {
        FriendAccounts.avatarOf(friend);
        // With an empty nickname the greeting uses the username read next.
        PreferenceManager.getInstance().setRegisterNickname("");
        String me = PreferenceManager.getInstance().getRegisterUsername();
        ProfileShowActivity activity = open();
        TextView label = activity.findViewById(R.id.text_add_friend);
        DialogFragment dialog = addFriendDialog(activity);
        dialog.getView().findViewById(R.id.text_ok).performClick();
        await(() -> activity.getString(R.string.s_common_veri).equals(label.getText().toString()));

        // Signed in as the friend, the relationships call returns the received request as the
        // first entry of its data array.
        FriendAccounts.signIn(friend);
        JSONObject request = JSON.parseArray(new AuthService().getAuthApi().getRelationships().blockingFirst().getData()).getJSONObject(0);
        assertEquals(me, request.getString("username"));
        // The message is the add-hello string formatted with my username.
        assertEquals(activity.getString(R.string.s_var_add_hello_msg, me), request.getString("msg"));
    }

    /**
     * Job: the avatar the friend makes in the editor (its confirm, as after the paywall) goes up as
     * their moji's avatar: their profile downloads that avatar's Character.json.
     */
    @Test
    public void theAvatarTheFriendMadeIsTheOneTheirProfileDownloads() throws Exception {
        // The viewer is registered before the friend signs in, and views the profile at the end.
        JSONObject viewer = FriendAccounts.register(FriendAccounts.newName("M"), null);
        FriendAccounts.signIn(friend);
        UserJson userJson = UserJson.newInstance(RuntimeEnvironment.getApplication());
        // A temp avatar json for gender 1 gives the editor an avatar to confirm.
        userJson.write(new BundlePathManager().getuserInfoFileTemp(), "temp.json", userJson.CreateJson("1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM, 1)
                .putExtra(CharacterNewActivity.GENDER, "1")
                .putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_ONE);
        ActivityController<CharacterNewActivity> editor = Robolectric.buildActivity(CharacterNewActivity.class, intent).setup();
        CharacterNewActivity.mIsSceneLoaded = true; // Unity reports the editor's scene loaded
        View confirm = editor.get().findViewById(R.id.character_new_sure_aciv);
        // The confirm button gets its listener only after the editor's setup work, so tapping
        // earlier would do nothing.
        await(confirm::hasOnClickListeners);
        confirm.performClick();
        // Returns to the editor from the screen its confirm started, with result 1008 and no data,
        // as after the paywall.
        shadowOf(editor.get()).receiveResult(shadowOf(editor.get()).getNextStartedActivity(), 1008, null);
        // The test takes an emptied avatar key in local data as the upload having finished.
        await(() -> "".equals(BooMojiApplication.getLocalData().getString(LocalData.KEY_USER_AVART)));
        // Reads the avatar the editor wrote for the current edit user: the bytes the viewer's
        // profile must download.
        String made = new String(Files.readAllBytes(new File(new BundlePathManager().getuserInfoPathNew(
                LocalUserManage.newInstance(RuntimeEnvironment.getApplication()).getcurrentEditUser())).toPath()), "UTF-8");
        editor.pause().stop().destroy();

        FriendAccounts.signIn(viewer);
        open();
        assertEquals(made, new String(Files.readAllBytes(new File(BooMojiApplication.getLocalData().getString("friendjson")).toPath()), "UTF-8"));
    }

    /** A friend without an avatar gets the no-avatar view, and the double buttons stay off. */
    @Test
    public void aFriendWithoutAnAvatarShowsTheNoAvatarViewWithTheButtonsOff() throws Exception {
        // open() would fail its check that the double buttons are on, so the screen is built
        // directly.
        screen = Robolectric.buildActivity(ProfileShowActivity.class, intent()).setup();
        ProfileShowActivity activity = screen.get();
        await(() -> activity.findViewById(R.id.rel_no_boomoji).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_no_boomoji).getVisibility());
        assertFalse(unityGot("Top bar.showProfile("));
        assertFalse(activity.findViewById(R.id.btn_double_sticks).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_double_lens).isEnabled());
    }

    /**
     * Asks the server for the account's user info and returns its moji's 3D avatar address, which
     * the profile stores under the booid.
     */
    private static String avatarUrlOf(JSONObject account) {
        UserinfoReq req = new UserinfoReq();
        req.setBooid(account.getString("booid"));
        return new FriendService().getFriendApi().getUserInfoByBooId(req).blockingFirst().getData().getMoji().getAvatar_3d_url();
    }

    /**
     * Type 1 opens the profile as a friend's.
     */
    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ProfileShowActivity.class)
                .putExtra("booid", friend.getString("booid"))
                .putExtra("username", friend.getString("username"))
                .putExtra("type", 1);
    }

    /**
     * Job: a star's profile (type 0, as PageJumpUtil opens it): the star's avatar from friend/starinfo
     * reaches Unity, its published Instagram link opens, and it offers no add-friend or films.
     */
    @Test
    public void aStarsProfileShowsTheStarAndOpensItsInstagramWithoutAddFriendOrFilms() throws Exception {
        JSONObject star = FriendAccounts.register("STARMOJI", null); // a star of content/star/stars.json
        String avatar = FriendAccounts.avatarOf(star);
        BooMojiApplication.getLocalData().setBoolean(LocalData.KEY_HASINS, true); // Instagram is installed
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // Opens the profile as search would; open then builds it from the intent PageJumpUtil
            // started.
            PageJumpUtil.jumpProfileShowActivity(from, star.getString("booid"), star.getString("username"), "", 0, 0, 0, OpenType.search);
            ProfileShowActivity activity = open(shadowOf(from).getNextStartedActivity());
            assertEquals(avatar, new String(Files.readAllBytes(new File(BooMojiApplication.getLocalData().getString("friendjson")).toPath()), "UTF-8"));
            assertEquals("STARMOJI", ((TextView) activity.findViewById(R.id.tv_title4)).getText().toString());
            // Its avatar address is kept (a change later clears the star's old files).
            assertEquals(avatarUrlOf(star), BooMojiApplication.getLocalData().getString(star.getString("booid")));
            // Add friend is hidden but keeps its space, while the films row is removed.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.rel_add_friend).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rel_theater).getVisibility());
            View ins = activity.findViewById(R.id.nav_ins);
            assertEquals(View.VISIBLE, ins.getVisibility());
            assertTrue(ins.isEnabled());
            tap(ins);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // The link is the star's published Instagram page.
            assertEquals("https://www.instagram.com/starmoji/", link.getDataString());
        } finally {
            // The Instagram flag is shared local data, so it is reset for later tests.
            BooMojiApplication.getLocalData().setBoolean(LocalData.KEY_HASINS, false);
        }
    }

    /** Taps add friend once the button offers it; the dialog that asks for the greeting. */
    private static DialogFragment addFriendDialog(ProfileShowActivity activity) throws Exception {
        TextView label = activity.findViewById(R.id.text_add_friend);
        // Taps only once the label offers to add, that is once the screen has its relation from
        // the server.
        await(() -> activity.getString(R.string.s_add_frd_profile).equals(label.getText().toString()));
        activity.findViewById(R.id.rel_add_friend).performClick();
        run(100);
        // Null if the dialog did not appear.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("OK");
    }

    /** Opens the profile on top, Unity reporting the scene loaded and the avatar shown. */
    private ProfileShowActivity open() throws Exception {
        return open(intent());
    }

    private ProfileShowActivity open(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(ProfileShowActivity.class, intent).setup();
        // Reports the profile as the top activity of the only running task, as on a device while
        // it is in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ProfileShowActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // The scene request appearing in the log shows the screen has asked Unity for its scene.
        await(() -> unityGot("home.LoadScene(Profile Show)"));
        BooMojiUnityPlus.loadSceneAssetsComplete("Profile Show");
        // 1.1 s and then 0.8 s of looper time let the screen act on each Unity reply before the
        // next check.
        run(1100);
        // Reports that the avatar data has downloaded, which turns on the double buttons checked
        // below.
        BooMojiUnityPlus.UnityDowndataStatus("true");
        run(800);
        assertTrue(screen.get().findViewById(R.id.btn_double_sticks).isEnabled());
        return screen.get();
    }

    private static boolean unityGot(String message) {
        // Matches anywhere in the log, so a message from an earlier step in the same test also
        // counts.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains("UnitySendMessage " + message));
    }

    /** DevUtil.isClickAllowed lets a tap act only 500 ms after the previous one. */
    private static void tap(View view) throws InterruptedException {
        // 600 ms clears the 500 ms window; run(100) then lets the work the click posted happen.
        Thread.sleep(600);
        view.performClick();
        run(100);
    }

    private static void touch(View view, int action) {
        // A touch at point (10, 10) whose down time and event time are both now.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
    /** Lets the server's answers (if any) arrive, for about a second. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 25 ms real sleep plus 25 ms of looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            run(25);
        }
    }
}
