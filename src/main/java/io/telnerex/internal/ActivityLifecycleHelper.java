/*
 * Keeps a weak reference to the activity most recently created, started or resumed, and clears it
 * when that same activity is destroyed. Pause and stop leave the reference alone, so it can still
 * point at an activity that is no longer in front.
 */
package io.telnerex.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front, weakly, so the SDK can show its dialogs on it.
 */
public abstract class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * This can be null before any callback or after the destroy path runs, and get() can return
     * null once the activity has been collected, so callers need to check both.
     */
    protected WeakReference<Activity> currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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
        // The identity check means that destroying some other, background activity leaves the
        // current reference in place.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }
}
