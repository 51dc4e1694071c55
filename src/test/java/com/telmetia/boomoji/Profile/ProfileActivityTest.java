/*
 * Tests the selfie screen against the live account API. The first test signs in with an earlier
 * selfie stored and points the app's ObjectBox store at the screen's. It then tells the screen
 * that the "Home" scene is loaded and answers the render of "profile_smile" the way Unity would.
 * It taps the photo and presses Done, then checks the stored selfie name, the server's selfie and
 * the uploaded icon bytes. The second test checks that a signed-out start hands off to the splash
 * screen and finishes.
 */
package com.telmetia.boomoji.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Profile.ProfilePhoto.ProfileActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.splash.SplashActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Choosing a selfie (ProfileActivity, opened by the selfie pop-up): once Unity has loaded the
 * "Home" scene the server's profile photos are listed and rendered by Unity; the chosen one is
 * uploaded as the user's icon and kept as the selfie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ProfileActivityTest {
    /**
     * Null means nothing to close. The signed-out test destroys its own screen and sets this back
     * to null.
     */
    private ActivityController<ProfileActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PreferenceManager.getInstance().setLoginState(false);
    }

    /** Job: the chosen selfie is uploaded, the server keeps its address, the app its name. */
    @Test
    public void choosingASelfieUploadsItAndStoresItsAddress() throws Exception {
        JSONObject account = ProfileScreens.signIn();
        // An earlier selfie name is stored so the assertion below shows that it gets replaced.
        BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "profile_wave"); // an earlier one
        ProfileActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rv_user_profile);
        // Waits for the app to ask for a render into a "profile_smile" folder and answers with a
        // picture. The picture's bytes are compared later with the upload.
        File picture = ProfileScreens.renderAsUnity("profile_smile");
        ProfileScreens.runUntil(() -> cell(grid).hasOnClickListeners());

        ProfileScreens.tap(cell(grid));
        // The Done button must be visible once a photo is selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_done).getVisibility());
        activity.findViewById(R.id.bt_done).performClick();
        // The test waits for the screen to finish before reading the result back.
        ProfileScreens.runUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("profile_smile", BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE));
        UserinfoReq req = new UserinfoReq();
        req.setBooid(account.getString("booid"));
        ShowRes.MojiBean moji = new FriendService().getFriendApi().getUserInfoByBooId(req).blockingFirst().getData().getMoji();
        assertEquals("profile_smile", moji.getSelfie());
        // Downloads the icon address with a fresh OkHttp client. Equal bytes mean the written
        // frame was uploaded unchanged.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(moji.getIcon()).build()).execute().body().bytes();
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), uploaded));
    }

    /** Rule: signed out, the screen sends the user to the splash screen. */
    @Test
    public void signedOutItOpensTheSplash() {
        PreferenceManager.getInstance().setLoginState(false);
        // finish() in onCreate: Android goes on to onDestroy, not onResume.
        controller = Robolectric.buildActivity(ProfileActivity.class).create();
        assertEquals(SplashActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // The activity never got past create, so only destroy is called. Nulling the field then
        // keeps tearDown from calling pause and stop.
        controller.destroy();
        controller = null;
    }

    private ProfileActivity open() throws Exception {
        // Must come before the screen is built, so the screen's box and the app's store are the
        // same.
        ProfileScreens.useTheStoreOf(ProfileActivity.class);
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        // Called after setup, when the screen is already waiting for the scene.
        BooMojiUnityPlus.loadSceneAssetsComplete("Home"); // Unity: the scene it was asked for is ready
        return controller.get();
    }

    /** The photo's cell (after the header). */
    private static View cell(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Child 0 is the header, so the first photo is child 1. Until two children exist, the grid
        // itself is returned so callers can keep polling.
        return grid.getChildCount() < 2 ? grid : grid.getChildAt(1).findViewById(R.id.iv_profile_image);
    }
}
