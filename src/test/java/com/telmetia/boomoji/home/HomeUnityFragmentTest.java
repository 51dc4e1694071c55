/*
 * Drives HomeActivity through Robolectric against the live server and checks my home: the visit
 * count and coin balance, where the buttons lead once the scene counts as loaded, the gift icon,
 * and the Unity scene request and photo hand-off. Each test opens the screen through open(), which
 * resets the home store first. Taps go through started(), which returns the next activity the
 * screen started, or null. tearDown destroys the last opened activity and clears stored
 * ActivityModel rows, so a gift from one test never shows in another.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.action.HomeGiftsActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.greeting.creation.main.CreationActivity;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.home.homeunity.homecamera.BoomojiSharePhotoActivity;
import com.telmetia.boomoji.home.visitors.RecentVisitorsActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * My home (HomeUnityFragment as HomeActivity hosts it): the visits the server holds and the coin
 * balance the app keeps; once the home scene has loaded, its buttons open the designer, the
 * greetings, the visitors and the gifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HomeUnityFragmentTest {
    /**
     * The controller of the last HomeActivity opened; tearDown reads it, so every test must call
     * open.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Running 3 s of looper time after destroying lets delayed tasks the screen posted finish
        // before the next test.
        HomeScreens.run(3000);
        BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class).removeAll();
    }

    /** Job: my home shows its visits and coins; its buttons open the screens they name. */
    @Test
    public void myHomeShowsVisitsAndItsButtonsOpenTheirScreens() throws Exception {
        // The owner is registered first so a second account can sign in and visit; the owner then
        // signs back in, so the home shown is the owner's.
        JSONObject owner = FriendAccounts.register(FriendAccounts.newName("HOME"), null);
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("GUEST"), null));
        HomeScreens.visit(owner.getString("booid"));
        FriendAccounts.signIn(owner);
        // The screen shows the coin balance from local data, so the 120 set here is what the coin
        // assert expects.
        BooMojiApplication.getLocalData().setLong("userboocoins", 120L);
        HomeActivity activity = open();
        TextView total = activity.findViewById(R.id.tv_total_vistor);
        // Waits for the server's visit count to arrive; a text containing 1 is taken as the single
        // visit made above.
        HomeScreens.runUntil(() -> total.getText().toString().contains("1"));

        assertEquals(String.format(activity.getString(R.string.s_var_total_visit), 1), total.getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_luck_boo_coins_count)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rcv_visitors).getVisibility());

        HomeScreens.run(2500); // the home scene is taken as loaded 2.5 s after resume
        // Each tap waits past the click throttle, and the started intents are read back in the
        // order the buttons were tapped.
        assertEquals(HomeDesignActivity.class.getName(), started(activity, R.id.ibtn_home).getComponent().getClassName());
        assertEquals(CreationActivity.class.getName(), started(activity, R.id.ibtn_greeting).getComponent().getClassName());
        Intent visitors = started(activity, R.id.iv_more_visitors);
        assertEquals(RecentVisitorsActivity.class.getName(), visitors.getComponent().getClassName());
        // The visitors screen gets the owner's booid under the same extra that
        // RecentVisitorsActivityTest passes.
        assertEquals(owner.getString("booid"), visitors.getStringExtra("visitorsbooid"));
    }

    /**
     * Rules: until the home scene has loaded the buttons open nothing; the gift icon shows only
     * for a stored activity with a page, and opens the gifts screen (HomeGiftsActivity) on it.
     */
    @Test
    public void buttonsWaitForTheSceneAndGiftsNeedAnActivity() throws Exception {
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("HOME"), null));
        // Clearing the static load flag makes the buttons wait; a true value left by an earlier
        // screen would otherwise let the tap open the designer.
        HomeActivity.isMyHomeLoadDone = false;
        HomeActivity activity = open();
        // No ActivityModel is stored yet, so the gift icon is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_home_gifts).getVisibility());
        // With the scene not loaded the tap starts nothing, so getNextStartedActivity returns
        // null.
        assertNull(started(activity, R.id.ibtn_home));
        // The first screen is closed here because open replaces the controller field, and tearDown
        // closes only the second one.
        controller.pause().stop().destroy();

        ActivityModel gift = new ActivityModel();
        gift.setName("Spring gifts");
        gift.setUrl("https://cdn.example/srcfile/home/gifts.html");
        // A stored activity with a page address is what makes the reopened screen show the gift
        // icon.
        BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class).put(gift);
        PreferenceManager.getInstance().setMaxFriendCount(0);
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_home_gifts).getVisibility());
        Intent gifts = started(activity, R.id.iv_home_gifts);
        assertEquals(HomeGiftsActivity.class.getName(), gifts.getComponent().getClassName());
        // The gifts screen, opened without extras, shows the stored activity's page.
        ActivityController<HomeGiftsActivity> page = Robolectric.buildActivity(HomeGiftsActivity.class, gifts).setup();
        assertEquals("Spring gifts", ((TextView) page.get().findViewById(R.id.text_title)).getText().toString());
        assertEquals(gift.getUrl(), shadowOf((WebView) page.get().findViewById(R.id.custom_web)).getLastLoadedUrl());
        // The gifts page is closed here because tearDown only handles the home controller.
        page.pause().stop().destroy();
    }

    /** Job: the home asks Unity for its scene; the engine's saved photo opens the share screen. */
    @Test
    public void theHomeLoadsItsSceneAndASavedPhotoOpensTheShareScreen() throws Exception {
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("HOME"), null));
        HomeActivity activity = open();
        // The scene request is found in the log, where the message sent to Unity is written.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null
                && log.msg.contains("UnitySendMessage home.LoadScene(MyHome)")));
        // Reports HomeActivity as the top activity of the only running task, as it would be on a
        // device while the home is in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(activity, HomeActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // Calls the Unity bridge as the engine does after saving a photo; run(100) lets the posted
        // start of the share screen happen.
        BooMojiUnityPlus.unityMyHomePhotoSaveDone("/sdcard/home/photo.png");
        HomeScreens.run(100);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoomojiSharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("/sdcard/home/photo.png", share.getStringExtra(BoomojiSharePhotoActivity.MEDIA_PATH));
    }

    /**
     * Resets the home store before building the activity, so every open sees an empty catalogue
     * and a fresh delegate.
     */
    private HomeActivity open() throws Exception {
        HomeScreens.startOnTheHomeStore();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeScreens.run(100);
        return controller.get();
    }

    /**
     * Returns null when the tap started nothing.
     */
    private static Intent started(HomeActivity activity, int button) throws InterruptedException {
        HomeScreens.tap(activity.findViewById(button));
        return shadowOf(activity).getNextStartedActivity();
    }
}
