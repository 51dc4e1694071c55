/*
 * Separate singleton with the same add and clearAll rules as ActivityManager. Its list is kept
 * apart, so finishing this set leaves ActivityManager's list unchanged.
 */
package com.telmetia.boomoji.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A second set of registered activities (the avatar creation steps), finished together once the
 * avatar is made.
 */
public class ActivityManagerNew {
    private static ActivityManagerNew mActivityManager;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivityManagerNew getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new ActivityManagerNew();
        }
        return mActivityManager;
    }

    private ActivityManagerNew() {
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void clearAll() {
        // Loops over a copy and skips activities already finishing; the list is emptied
        // afterwards.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
