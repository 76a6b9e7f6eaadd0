// Stand-in for a library internal: androidx.core ActivityRecreator.LifecycleCheckCallbacks.
// Only the members the remaining leftover code calls.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingActivity;

    public RecreateCallbacks(Activity activity) {
        this.currentlyRecreatingActivity = activity;
    }

    /**
     * Every callback is empty here; AndroidX tracks the recreating activity's start, pause and
     * destroy to queue its stop.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
