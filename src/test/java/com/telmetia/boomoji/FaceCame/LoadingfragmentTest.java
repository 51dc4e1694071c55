package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.creation.model.GreetingCategory;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.tools.UserInfoPresenter;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import com.alibaba.fastjson.JSONObject;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.AppServer;

/**
 * The loading screen loads the user's data from the server and, with no avatar made yet, sends
 * the user to make one; a user who has an avatar goes on to the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LoadingfragmentTest {

    @Test
    public void aUserWithNoAvatarIsSentToGender() throws Exception {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertNotNull(FaceCamScreens.waitForStarted(activity, GenderActivity.class));
    }

    /**
     * Leaving while the data loads: the bar's ticks stop with the screen, and the loading's answers
     * that come after it (the user's data, no avatar, a network error) touch no view of it and open
     * nothing.
     */
    @Test
    public void leavingWhileLoadingIgnoresLateTicksAndAnswers() throws Exception {
        ActivityController<FaceCamActivity> controller = FaceCamScreens.open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Loadingfragment loading = (Loadingfragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof Loadingfragment).findFirst().get();
        controller.pause().stop();
        // An answer that came before the screen is destroyed may rightly have opened the next one.
        shadowOf(controller.get()).clearNextStartedActivities();
        controller.destroy();
        Thread.sleep(300);
        FaceCamScreens.run(300);

        loading.notifyUserInfo(new UserInfoData());
        loading.showNoBooMojiView();
        loading.showNetErro();
        FaceCamScreens.run(300);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * The loading stores the published greeting catalogue: its categories, and its greetings each
     * with its resource unpacked for the user's sex and its page type (regular greetings are "2").
     */
    @Test
    public void theLoadingStoresTheGreetingCatalogue() throws Exception {
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Box<GreetingInfo> greetings = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        // An earlier test's loading, still running in this JVM, may store the rows first, unpacked
        // for no sex; this loading then unpacks them.
        for (int i = 0; i < 200 && greetings.query().notNull(GreetingInfo_.greetingType)
                .notNull(GreetingInfo_.localZipPath).build().find().size() < 2; i++) {
            FaceCamScreens.run(100);
            Thread.sleep(100);
        }

        assertEquals("Daily", BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingCategory.class).getAll().get(0).getName());
        List<GreetingInfo> stored = greetings.getAll();
        assertEquals(Arrays.asList("greet_hello", "greet_wave"), stored.stream().map(GreetingInfo::getResName).collect(Collectors.toList()));
        for (GreetingInfo greeting : stored) {
            assertEquals("2", greeting.getGreetingType());
            assertTrue(new File(greeting.getLocalZipPath()).isDirectory());
        }
    }

    /**
     * An avatar is a selected local user with its Character.json on disk. Without a subscription
     * the loading ends on the paywall (at once on the first opens, after 2 s on later ones); on
     * coming back from it the camera is shown.
     */
    /** Rule: with the catalogue up to date, a subscriber's loading goes on to the camera. */
    @Test
    public void aSubscriberWithAnUpToDateCatalogueReachesTheCamera() throws Exception {
        String userId = "loading_subscriber";
        LocalUserManage users = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        users.getUserList();
        Localuser user = new Localuser();
        user.setUserid(userId);
        user.setIssel(true);
        users.insertUser(user);
        BundlePathManager paths = new BundlePathManager();
        UserJson userJson = UserJson.newInstance(BooMojiApplication.getAppContext());
        userJson.write(paths.getuserInfoFilePath(userId), "Character.json", userJson.CreateJson("1"));
        BooMojiApplication.getLocalData().setInt("character_res_version", 1); // as published
        PreferenceManager.getInstance().setSubscription(true);
        try {
            FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            FaceCamScreens.run(3000);

            assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(fragment -> fragment instanceof Camerafragment && fragment.isResumed()));
        } finally {
            PreferenceManager.getInstance().setSubscription(false);
            LocalUserManage.deleteDirWihtFile(paths.getuserInfoFilePath(userId));
        }
    }

    @Test
    public void aUserWithAnAvatarReachesTheCamera() throws Exception {
        String userId = "loading_avatar";
        LocalUserManage users = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        users.getUserList();
        Localuser user = new Localuser();
        user.setUserid(userId);
        user.setIssel(true);
        users.insertUser(user);
        BundlePathManager paths = new BundlePathManager();
        UserJson userJson = UserJson.newInstance(BooMojiApplication.getAppContext());
        userJson.write(paths.getuserInfoFilePath(userId), "Character.json", userJson.CreateJson("1"));
        try {
            ActivityController<FaceCamActivity> controller = FaceCamScreens.startController(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            FaceCamActivity activity = controller.get();
            assertNotNull(FaceCamScreens.waitForStarted(activity, SubscriptionCActivity.class));

            controller.pause().resume();
            FaceCamScreens.run(500);

            assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(fragment -> fragment instanceof Camerafragment && fragment.isResumed()));
        } finally {
            LocalUserManage.deleteDirWihtFile(paths.getuserInfoFilePath(userId));
        }
    }

    /**
     * A character catalogue answer that is not a success changes nothing: the stored types and
     * the stored catalogue version stay, so a later loading asks again.
     */
    @Test
    public void aRefusedCharacterCatalogueKeepsTheStoredTypesAndVersion() throws Exception {
        Box<CharacterTypeLocalData> types = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterTypeLocalData.class);
        CharacterTypeLocalData eyes = new CharacterTypeLocalData();
        eyes.setUid("type_eyes");
        eyes.setU3dType(103);
        types.put(eyes);
        BooMojiApplication.getLocalData().setInt("character_res_version", 0); // older than the published 1
        // The presenter is made once per process, with the store of its time.
        Field presenter = UserInfoPresenter.class.getDeclaredField("mUserInfoPresenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
        JSONObject refusal = new JSONObject();
        refusal.put("code", 500);
        refusal.put("msg", "busy");
        AppServer.route("GET", "res/v1/get_body_info", request -> refusal);
        try {
            FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertNotNull(FaceCamScreens.waitForStarted(activity, GenderActivity.class));
        } finally {
            AppServer.route("GET", "res/v1/get_body_info", request -> AppServer.ok(AppServer.content("character/body_info.json")));
        }

        assertEquals(1, types.count());
        assertEquals(0, BooMojiApplication.getLocalData().getInt("character_res_version"));
    }
}
