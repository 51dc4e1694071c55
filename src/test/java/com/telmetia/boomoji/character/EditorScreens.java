/*
 * Builds the state the character editor needs under Robolectric, then opens it.
 * openEditorOnStoredCatalogue first puts one eyes type, one subtype and two items into ObjectBox,
 * and only then opens the editor. open writes a default temp user json, creates the Unity bridge,
 * builds CharacterNewActivity from its intent and sets the scene-loaded flag.
 * loadPublishedCatalogue instead clears the UserInfoPresenter singleton and pumps the main looper
 * until the presenter's view gets any answer. runUntil and waitForNextTap pace the tests: the
 * first steps the looper in 50 ms slices, the second sleeps past the tap throttle.
 */
package com.telmetia.boomoji.character;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.home.tools.UserInfoContract;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.tools.UserInfoPresenter;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * A stored catalogue of one character tab (eyes, type 103, boy) with a free item "eyes_round" on
 * disk and a paid item "eyes_star", and the editor opened on it the way GenderActivity opens it;
 * or the published catalogue, loaded as the loading screen loads it.
 */
final class EditorScreens {

    private EditorScreens() {
    }

    /** Lays a list out 1080 wide and this tall, so its rows exist to be tapped. */
    static void layout(View view, int height) {
        // Both specs are EXACTLY, so the view gets 1080 by height whatever its layout params say.
        // RecyclerView creates its child rows only after measure and then layout, so getChildAt
        // returns rows only once this has run.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * Both items carry subtype uid "sub_eyes" and u3d type 103, the same values as the type and
     * subtype. Only eyes_round gets a local bundle path; eyes_star (price 5) is stored with none.
     */
    static CharacterNewActivity openEditorOnStoredCatalogue() throws Exception {
        File bundle = bundleOnDisk();
        CharacterTypeLocalData type = new CharacterTypeLocalData();
        type.setUid("type_eyes");
        type.setGender("1");
        type.setVisible(1);
        type.setU3dType(103);
        type.setOrder(1);
        type.setCategoryType("1");
        // Both icon paths point at the same one-byte file, so the tab has local icons without any
        // download.
        type.setLocalNormalIconPath(bundle.getPath());
        type.setLocalPressedIconPath(bundle.getPath());
        CharacterSubTypeLocalData subType = new CharacterSubTypeLocalData();
        subType.setUid("sub_eyes");
        subType.setGender("1");
        subType.setVisible(1);
        subType.setU3dType(103);
        subType.setName("Eyes");
        subType.setColors("[]");
        // The boxes come from the current application's BoxStore, so a test sees only what it put
        // there itself.
        BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterTypeLocalData.class).put(type);
        BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterSubTypeLocalData.class).put(subType);
        BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class)
                .put(Arrays.asList(item("eyes_round", 0, bundle.getPath()), item("eyes_star", 5, null)));
        return open(CharacterNewActivity.TYPE_ONE);
    }

    /** A file standing for a downloaded bundle or icon. */
    static File bundleOnDisk() throws Exception {
        // The name is fixed, so a second call in the same test overwrites the same file with the
        // same single byte.
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "eyes_bundle");
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            // One byte is enough for the file to exist and be non-empty.
            out.write(1);
        }
        return bundle;
    }

    /** The editor for a new boy avatar, opened on its character panel (TYPE_ONE) or its store (TYPE_TWO). */
    static CharacterNewActivity open(String fromType) throws Exception {
        // Writes CreateJson("1") as temp.json in the user-info temp folder before the activity is
        // built, matching the GENDER "1" extra below.
        String temp = new BundlePathManager().getuserInfoFileTemp();
        UserJson userJson = UserJson.newInstance(RuntimeEnvironment.getApplication());
        userJson.write(temp, "temp.json", userJson.CreateJson("1"));
        return open(new Intent(RuntimeEnvironment.getApplication(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM, 1)
                .putExtra(CharacterNewActivity.GENDER, "1")
                .putExtra(CharacterNewActivity.FROM_TYPE, fromType));
    }

    /** The editor as the intent opens it. */
    static CharacterNewActivity open(Intent intent) {
        // The splash screen sets up the Unity bridge when the app starts.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        CharacterNewActivity activity = Robolectric.buildActivity(CharacterNewActivity.class, intent).setup().get();
        // Unity never reports the "Character Setup" scene here; the editor waits for that.
        CharacterNewActivity.mIsSceneLoaded = true;
        // The flag is static and is set only after setup, so code that runs inside setup still
        // sees its earlier value.
        return activity;
    }

    /**
     * The published catalogue stored and its default bundles downloaded, as the loading screen
     * does through UserInfoPresenter. The presenter is made once per process (with the store and
     * folders of its time); Robolectric makes a new application per test, so each test gets its
     * own presenter.
     */
    static void loadPublishedCatalogue() throws Exception {
        // Clearing the static field makes newInstance build a fresh presenter bound to this test's
        // application instead of reusing the one from the first test.
        Field presenter = UserInfoPresenter.class.getDeclaredField("mUserInfoPresenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
        // A one-element array, because the anonymous view can only capture effectively final
        // locals but still has to flip the flag.
        boolean[] answered = new boolean[1];
        // Success, "no BooMoji" and network error all count as an answer, so this returns without
        // checking that the load worked.
        UserInfoPresenter.newInstance(new UserInfoContract.View() {
            @Override
            public void notifyUserInfo(UserInfoData infoData) {
                answered[0] = true;
            }

            @Override
            public void showNoBooMojiView() {
                answered[0] = true;
            }

            @Override
            public void showNetErro() {
                answered[0] = true;
            }
        }).getActivityInfo();
        // If no callback arrives within about 10 s, runUntil just returns, and this method returns
        // too without failing.
        runUntil(() -> answered[0]);
    }

    /**
     * Gender "1", u3d type 103, subtype "sub_eyes" and category "1" match the type and subtype
     * seeded above. A null bundlePath leaves the item without a local bundle.
     */
    private static CharacterLocalData item(String name, long price, String bundlePath) {
        CharacterLocalData item = new CharacterLocalData();
        item.setUid(name);
        item.setResName(name);
        item.setResVersion("1");
        item.setGender("1");
        item.setVisible(1);
        item.setU3dType(103);
        item.setSubtypeId("sub_eyes");
        item.setCategoryType("1");
        // Every item gets the same icon URL, whatever its name.
        item.setIconUrl("https://cdn.example/srcfile/character/eyes_round.png");
        item.setColors("[]");
        item.setPrice(price);
        item.setLocalBundlePath(bundlePath);
        return item;
    }

    /** Runs the main looper until the condition holds, for at most about 10 s. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds advances the looper clock by 50 ms and also sleeps 50 ms of
        // real time, which lets background threads run. The condition is checked before every
        // round, so a condition that already holds costs nothing. One that never holds returns
        // silently after about 10 s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** DevUtil.isClickAllowed lets a tap act only 500 ms after the previous one. */
    static void waitForNextTap() throws InterruptedException {
        // 600 ms leaves a 100 ms margin over the 500 ms gap.
        Thread.sleep(600);
    }
}
