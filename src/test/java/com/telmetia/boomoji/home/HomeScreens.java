/*
 * Holds the shared steps for the home tests: moving the app onto the store the home screens'
 * statics captured, tapping past the click throttle, driving the Robolectric main looper, and
 * recording a visit through the visitors presenter. startOnTheHomeStore must run before a test
 * uses any home screen or the delegate. It replaces the application's store field and drops the
 * delegate singleton, so the next instance() is built on that store. tap, run and runUntil all
 * advance the paused main looper, so posted work happens only when they are called.
 */
package com.telmetia.boomoji.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.home.homeunity.HomeDesignFragment;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;
import com.telmetia.boomoji.home.visitors.api.VisitorsManager;
import com.telmetia.boomoji.home.visitors.api.VisitorsPressenter;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The home screens keep their ObjectBox boxes in statics made when their classes load (and
 * HomeResDelegate in a singleton), as a device has one store per process; Robolectric builds a new
 * application (and store) per test. Each home test therefore starts on the store those statics
 * hold, emptied of home items, with a delegate made on it.
 */
final class HomeScreens {

    private HomeScreens() {
    }

    static void startOnTheHomeStore() throws Exception {
        // Reading the static field makes HomeDesignActivity load, so its box exists. Both designer
        // classes must share one store, or moving the app onto one of them would leave the other
        // reading different data.
        BoxStore store = staticBox(HomeDesignActivity.class).getStore();
        if (staticBox(HomeDesignFragment.class).getStore() != store) {
            throw new IllegalStateException("the designer's classes hold two stores");
        }
        set(BooMojiApplication.getInstance(), BooMojiApplication.class.getDeclaredField("mBoxStore"), store);
        set(null, HomeResDelegate.class.getDeclaredField("sHolder"), null);
        // Emptying both boxes gives each test an empty catalogue, since the store outlives the
        // per-test application.
        store.boxFor(HomeResTypeLocalData.class).removeAll();
        store.boxFor(HomeResInfoLocalData.class).removeAll();
        // As the splash screen does when the app starts.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Reads a class's static boomojiBox by reflection; if the field is null, the caller's getStore
     * throws.
     */
    private static Box<?> staticBox(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("boomojiBox");
        field.setAccessible(true);
        return (Box<?>) field.get(null);
    }

    /**
     * Writes a possibly private field; a null target means a static field.
     */
    private static void set(Object target, Field field, Object value) throws Exception {
        field.setAccessible(true);
        field.set(target, value);
    }

    /** DevUtil.isClickAllowed lets a tap act only 500 ms after the previous one. */
    static void tap(View view) throws InterruptedException {
        // 600 ms clears the 500 ms window with room to spare, and run(100) then lets the work the
        // click posted happen.
        Thread.sleep(600);
        view.performClick();
        run(100);
    }

    static void run(long millis) {
        // Advances the main looper's clock by the given time, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most about 10 s. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of the 200 rounds gives 50 ms of looper time plus 50 ms of real sleep; the sleep
        // lets background threads post their results. When time runs out it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
            Thread.sleep(50);
        }
    }

    /** A visit recorded through the app's visitors client, as the signed-in user. */
    static void visit(String booid) throws Exception {
        // Either callback sets the flag, so the wait ends on success and on failure alike; a
        // failed visit is not reported to the caller.
        final boolean[] done = new boolean[1];
        new VisitorsPressenter(new VisitorsManager.View() {
            @Override
            public void showVisitorsData(VisitorsListModel visitorsListModel) {
            }

            @Override
            public void showAccessData(VisitorsModel visitorsModel) {
                done[0] = true;
            }

            @Override
            public void showError() {
                done[0] = true;
            }
        }).access(booid);
        FriendAccounts.await(() -> done[0]);
    }
}
