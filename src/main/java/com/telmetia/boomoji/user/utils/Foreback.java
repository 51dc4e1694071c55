/*
 * Counts started activities across the app. Application.registerActivityLifecycleCallbacks feeds
 * every start and stop into onActivityStarted and onActivityStopped, and listeners hear only the
 * changes from 0 to 1 and from 1 to 0. init must run before registerListener, because the listener
 * list lives on the instance that init creates.
 */
package com.telmetia.boomoji.user.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the front (its first started activity) and goes to
 * the back (its last activity stopped).
 */
public class Foreback implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    private static Foreback sInstance;
    private final List<Listener> mListeners = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop. When the app moves from one activity to
     * another, Android starts the new one before stopping the old one, so the count stays above
     * zero and no background event fires.
     */
    private int mStartedCount;

    public static void init(Application application) {
        sInstance = new Foreback();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    public static void registerListener(Listener listener) {
        sInstance.mListeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the test sees the old value, so only the first start, from 0 to 1,
        // notifies.
        if (mStartedCount++ == 0) {
            for (Listener listener : mListeners) {
                listener.onApplicationEnterForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: only the change from 1 to 0 notifies, passing the activity that stopped
        // last.
        if (--mStartedCount == 0) {
            for (Listener listener : mListeners) {
                listener.onApplicationEnterBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
