/*
 * Process-wide registry of activities. BaseActivity.onCreate adds each screen, and exit() finishes
 * them all at once.
 */
package com.ralrelio.btwo.sdk.global.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Keeps the app's screens so that exit() can close them all.
public class ExitApp {
    private static ExitApp instance;
    /**
     * Keeps each added activity until exit(), the only place that removes entries.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ExitApp getInstance() {
        if (instance == null) {
            instance = new ExitApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop, so a later exit() does not finish the same activities again.
        activities.clear();
    }
}
