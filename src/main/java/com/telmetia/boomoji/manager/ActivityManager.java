/*
 * Process-wide singleton holding a list of activities that callers add; clearAll, clearOther and
 * finishActivityclass finish some or all of them. Nothing here drops an activity that is destroyed
 * on its own, so an entry stays until one of these calls removes it.
 */
package com.telmetia.boomoji.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that register themselves, so that they can be finished together.
 */
public class ActivityManager {
    private static ActivityManager mActivityManager;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new ActivityManager();
        }
        return mActivityManager;
    }

    private ActivityManager() {
    }

    public void addActivity(Activity activity) {
        // Skips duplicates, so an activity added twice keeps one entry.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Finishes every registered activity and forgets them.
     */
    public void clearAll() {
        // Loops over a copy, so finishing an activity that changes this list cannot break the
        // loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * Finishes every registered activity except the last one added.
     */
    public void clearOther() {
        if (mActivities.isEmpty()) {
            return;
        }
        // The last activity added is kept. With [A, B, C], C is taken out, A and B are finished
        // and forgotten, and the list ends as [C].
        Activity last = mActivities.get(mActivities.size() - 1);
        mActivities.remove(last);
        clearAll();
        mActivities.add(last);
    }

    /**
     * Finishes the registered activities of this class.
     */
    public void finishActivityclass(Class<?> cls) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Needs an exact class match, so subclasses of cls are left alone.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator lets the list shrink safely during the loop.
                iterator.remove();
                activity.finish();
            }
        }
    }
}
