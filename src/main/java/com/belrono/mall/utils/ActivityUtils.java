package com.belrono.mall.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity adds itself when it sets its content and leaves in onDestroy.
 */
public class ActivityUtils {
    /**
     * Holds each activity until finishActivity removes it. Removing one that is not in the stack
     * does nothing.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
