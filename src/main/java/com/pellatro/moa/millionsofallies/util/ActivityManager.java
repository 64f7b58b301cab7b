/*
 * Keeps activities in a static map keyed by name; adding under a name already present replaces the
 * earlier activity.
 */
package com.pellatro.moa.millionsofallies.util;

import android.app.Activity;

import java.util.HashMap;

/**
 * 按名字记下打开的页面
 */
public class ActivityManager {
    private static HashMap<String, Activity> mActivities = new HashMap<>();

    public static void addActivity(Activity activity, String name) {
        mActivities.put(name, activity);
    }
}
