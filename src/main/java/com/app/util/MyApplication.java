package com.app.util;

import android.app.Activity;
import android.content.ContextWrapper;

import com.evronia.sport.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screens' application: the app's own AppContext is the Application, so this wraps it
 * and keeps the list of camera screens that {@link #exit()} closes together.
 */
public class MyApplication extends ContextWrapper {

    private static MyApplication instance;

    private final List<Activity> activityList = new ArrayList<Activity>();

    private MyApplication() {
        // Bound to whatever AppContext gives at first use; later calls return this same wrapper.
        super(AppContext.getInstance());
    }

    public static synchronized MyApplication getInstance() {
        if (instance == null)
            instance = new MyApplication();
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every camera screen added, in the order they were added, and forgets them; the
     * process keeps running.
     */
    public void exit() {
        for (Activity activity : activityList) {
            // Screens already finishing are skipped; every screen stays listed until the clear
            // below.
            if (!activity.isFinishing())
                activity.finish();
        }
        activityList.clear();
    }
}
