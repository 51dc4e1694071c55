/*
 * Shared helpers for the profile screen tests. signIn creates a fresh account, signs in, stores
 * the settings the screens read and sets up the Unity bridge. useTheStoreOf swaps the app's
 * ObjectBox store for the one a screen holds. renderAsUnity answers a render request as Unity
 * would, and the run helpers advance the main looper, either for a fixed time, after a spaced tap,
 * or until a condition holds. A test calls signIn first, then useTheStoreOf before building the
 * screen, then renderAsUnity once the screen has asked for a render.
 */
package com.telmetia.boomoji.Profile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import io.objectbox.Box;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user (gender 1) with the Unity bridge, as the splash leaves the app. The profile
 * screens keep their ObjectBox box in a static made when the class loads (one store per process on
 * a device, one per test here), so a test runs on the store of the screen it opens, emptied of
 * profile photos.
 */
final class ProfileScreens {

    /**
     * A holder of static helpers; it is never instantiated.
     */
    private ProfileScreens() {
    }

    static JSONObject signIn() {
        JSONObject account = FriendAccounts.register(FriendAccounts.newName("SELF"), null);
        FriendAccounts.signIn(account);
        PreferenceManager.getInstance().setLoginState(true);
        // Gender "1" and a screen width of 1080 are stored where the screens read them.
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        BooMojiApplication.getLocalData().setInt(Constant.SCREEN_WIDTH, 1080);
        // Only the construction matters here; the new object is not kept.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        return account;
    }

    /** The app's store becomes the one the screen's static box holds, without profile photos. */
    static void useTheStoreOf(Class<?> screen) throws Exception {
        // The screen's field must be a static named boomojiBox, since it is read with get(null).
        // Otherwise NoSuchFieldException or NullPointerException ends the test.
        Field box = screen.getDeclaredField("boomojiBox");
        box.setAccessible(true);
        Field store = BooMojiApplication.class.getDeclaredField("mBoxStore");
        store.setAccessible(true);
        // Replaces the app's private mBoxStore with the store behind the screen's box, so
        // getBoxStore now returns that store.
        store.set(BooMojiApplication.getInstance(), ((Box<?>) box.get(null)).getStore());
        // Stored profile photos are removed, so the screen shows only what the test itself syncs.
        BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class).removeAll();
    }

    /**
     * Acts as Unity for a render: once the app has asked for a render into a folder ending in
     * name, a picture is written there and Unity's answer (the folder) goes back to the app.
     */
    static File renderAsUnity(String name) throws Exception {
        // The app's request is found in the log as a message that starts with this prefix and ends
        // with the folder path and ")".
        String prefix = "UnitySendMessage home.SetCurrentRenderGifSaveFolder(";
        String[] folder = new String[1];
        runUntil(() -> {
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                if (log.msg != null && log.msg.startsWith(prefix) && log.msg.contains("/" + name)) {
                    // The substring drops the prefix and the closing parenthesis. For example,
                    // "...SaveFolder(/files/profile_smile)" gives "/files/profile_smile". A later
                    // matching message overwrites an earlier one, so the last request wins.
                    folder[0] = log.msg.substring(prefix.length(), log.msg.length() - 1);
                }
            }
            return folder[0] != null;
        });
        // runUntil returns silently on timeout, so the missing request is reported here.
        if (folder[0] == null) {
            throw new AssertionError("Unity was not asked to render " + name);
        }
        Thread.sleep(300); // the app listens for the answer right after it asks
        File picture = new File(folder[0], "frame_000.png");
        picture.getParentFile().mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 blank bitmap encoded as PNG is enough for the app to load and upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(picture.toPath(), png.toByteArray());
        // Hands the folder back to the app as Unity's answer, after the frame exists in it.
        unitysticker.unityReloadData(folder[0]);
        return picture;
    }

    /** DevUtil.isClickAllowed lets a tap act only 500 ms after the previous one. */
    static void tap(View view) throws InterruptedException {
        // Sleeping 600 ms of real time leaves 100 ms beyond the 500 ms gap between taps.
        Thread.sleep(600);
        view.performClick();
        // Gives the main looper 100 ms to handle what the click posted.
        run(100);
    }

    static void run(long millis) {
        // idleFor advances the main looper's clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most about 15 s. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 passes, each running 50 ms of looper time and sleeping 50 ms. That is about 15
        // s of wall time and 7.5 s of looper time. It returns without failing if the condition
        // never holds, so callers check the outcome afterwards.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            run(50);
            Thread.sleep(50);
        }
    }
}
