package com.solberel.Uboche4Client.application;

import android.app.Activity;
import android.content.Context;

import com.solberel.Uboche4Client.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: screens add themselves when created and leave when destroyed.
 */
public class AppManager {

    /**
     * Created on first use; getAppManager is synchronized so only one instance is made.
     */
    private static AppManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        // Removing an activity not on the stack does nothing. The isFinishing check keeps an
        // already finishing activity from being finished twice.
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Iterates a copy because finishActivity removes from mActivities, which would break
        // iteration over the list itself.
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
    }

    /**
     * Finishes every activity except the main screen.
     */
    public void finishAllActivityWithOutMain() {
        // Iterates a copy for the same reason as finishAllActivity.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!(activity instanceof MainActivity)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Leaves the app by finishing all its activities.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
