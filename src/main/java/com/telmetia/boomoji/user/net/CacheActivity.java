/*
 * Keeps activities in one static list shared by the whole process. addActivity only appends, so
 * adding the same activity twice stores it twice.
 */
package com.telmetia.boomoji.user.net;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The activities the app keeps a hold of, in the order they were added.
 */
public class CacheActivity {
    public static List<Activity> activityList = new LinkedList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
