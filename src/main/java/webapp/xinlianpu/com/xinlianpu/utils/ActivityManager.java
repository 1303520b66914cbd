/*
 * Keeps an ordered list of live activities from the lifecycle callbacks. Each activity is appended
 * when created and removed when destroyed, so the list runs from oldest to newest. The lookups and
 * finishAllExcept read that list, and isAppAlive is true while any activity is on it. The
 * callbacks for the other lifecycle stages do nothing.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live activities, kept from the activity lifecycle callbacks (registered by
 * Utils.init). The app counts as alive while it has at least one activity.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;

    /**
     * Kept in order of creation; index size() - 1 is the newest activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Finishes every activity except the given one.
     */
    public void finishAllExcept(Activity keep) {
        // The loop walks a copy, so entries that onActivityDestroyed removes from the live list
        // while it runs cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /**
     * The most recently created activity whose class has the given name, or null.
     */
    public Activity getLastModele(String className) {
        // Walks from the end so that, with several instances of one class, the newest is returned;
        // className must be the fully qualified name that getName gives.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public boolean isAppAlive() {
        return !activities.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
