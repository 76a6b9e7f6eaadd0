/*
 * Application entry point that registers the activity tracker's lifecycle callbacks and then
 * starts a background thread running a DispatchRunnable. onCreate then blocks until that runnable
 * counts down the shared latch or the wait times out.
 */
package com.belbezo.apptv;

import app.playback.DispatchRunnable;

import app.util.ActivityTracker;

import android.app.Application;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        // Locking the shared tracker and checking its flag means the callbacks are registered only
        // once, even if this code runs again.
        synchronized (tracker) {
            if (!tracker.registered) {
                tracker.registered = true;
                registerActivityLifecycleCallbacks(tracker);
            }
        }
        // With a count of one, a single countDown from the runnable releases the wait below.
        CountDownLatch latch = new CountDownLatch(1);
        Thread thread = new Thread(new DispatchRunnable(this, 2, latch));
        thread.start();
        // Wait up to 12 seconds for the background initialization to finish
        try {
            // The boolean result is ignored, so startup continues after the timeout whether or not
            // the latch reached zero; an interrupt is swallowed the same way.
            latch.await(12L, TimeUnit.SECONDS);
        } catch (InterruptedException interruptedException) { }
    }
}
