/*
 * Records the latest created, started or resumed activity in a weak reference, so the tracker does
 * not keep a finished activity alive. Every read and write of that reference is synchronized on
 * the single shared instance. When an activity is created or resumed while pendingMessage is set,
 * a DispatchRunnable for it runs on that activity's UI thread. Destroying the tracked activity
 * clears the reference and dismisses a showing dialog. The callbacks fire only after INSTANCE has
 * been registered with an Application.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import app.playback.DispatchRunnable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Tracks the current activity to show alert dialogs on it. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE;
    public WeakReference activityRef;
    public AlertDialog dialog;
    public String pendingMessage;
    public boolean shown;
    public boolean registered;

    /**
     * Returns null when no activity has been recorded or the recorded one has been garbage
     * collected.
     */
    public final Activity getCurrentActivity() {
        Activity it;
        synchronized (this) {
            Reference it2 = this.activityRef;
            it = it2 != null ? (Activity) it2.get() : null;
        }
        return it;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            this.activityRef = new WeakReference<>(activity);
        }
        if (this.pendingMessage != null && activity != null) {
            // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
            // posts it there.
            activity.runOnUiThread(new DispatchRunnable(this, 16, activity));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            Reference reference = this.activityRef;
            Activity current = reference != null ? (Activity) reference.get() : null;
            // Cleared only for the tracked activity, so destroying an older activity does not
            // forget a newer one that has already started.
            if (current == activity) {
                this.activityRef = null;
            }
            Dialog dialog = this.dialog;
            // current was read before the reference was cleared, so the dialog is dismissed only
            // when the destroyed activity is the tracked one.
            if (dialog != null && dialog.isShowing() && current == activity) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        synchronized (this) {
            // Resuming makes this activity the current one again, for example when returning from
            // another activity.
            this.activityRef = new WeakReference<>(activity);
        }
        if (this.pendingMessage != null && activity != null) {
            activity.runOnUiThread(new DispatchRunnable(this, 16, activity));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        synchronized (this) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }

    static {
        // Created eagerly in the class initializer, so every caller shares this one tracker.
        ActivityTracker activityTracker = new ActivityTracker();
        INSTANCE = activityTracker;
    }
}
