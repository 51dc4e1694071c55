/*
 * Counts the activities between onActivityStarted and onActivityStopped across the whole
 * application once register is called. A count going from 0 to 1 fires onFront, and one returning
 * to 0 fires onBack. Moving between two of the app's own screens fires nothing, because the next
 * screen starts before the previous one stops.
 */
package com.telmetia.boomoji.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app as a whole comes to the front or goes to the back: counts the started
 * activities, so onFront fires when the first one starts and onBack when the last one stops.
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Register before any activity starts, for example in Application.onCreate, so every stop has
     * a counted start.
     */
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        // Call this once: the same callbacks object registered again would count twice for every
        // start and stop.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Example: a cold start takes the count from 0 to 1 and fires onFront. Opening a
            // second screen takes it to 2, and the first screen stopping brings it back to 1, so
            // nothing fires.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Home pressed on the last visible screen drops the count from 1 to 0. A rotation also
            // stops and restarts the activity, so onBack and then onFront fire in quick
            // succession.
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
