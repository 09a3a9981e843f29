/*
 * Keeps one process-wide list of open activities behind a single eagerly created instance, so any
 * screen can be finished by reference or all of them at once.
 */
package com.alverix.iwms.scan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity栈（BaseActivity的onCreate/onDestroy维护）
 */
public class ActivityTaskUtil {

    private static final ActivityTaskUtil INSTANCE = new ActivityTaskUtil();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTaskUtil getActivityTask() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // Finishing is skipped when the activity is already finishing or is being recreated for a
        // configuration change, so a rotation does not close the new screen; the list entry is
        // removed either way.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Iterates over a copy, so the loop cannot fail with ConcurrentModificationException if
        // the list changes while activities are being finished; the list is cleared after the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
