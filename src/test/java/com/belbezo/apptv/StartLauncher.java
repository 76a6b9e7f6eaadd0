/*
 * main starts the stub server, then runs the nested Screen test through JUnit so that Robolectric
 * sets up the app. It prints any failure traces, stops the server, and exits with 0 only when the
 * run succeeded. Screen builds LoginActivity with a launcher intent and pumps the main looper for
 * about four seconds. It then prints the activity's name, the activity it started if any, and its
 * visible texts.
 */
package com.belbezo.apptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belbezo.apptv.testing.AppTest;
import com.belbezo.apptv.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start, as the host (Robolectric) does it: the stub server on 127.0.0.1:8080 (where the
 * config_url setting points), then App and the manifest's launcher activity; prints what the screen
 * shows. Run by the README's start command.
 */
public final class StartLauncher {

    public static void main(String[] args) throws Exception {
        // The property is set before runClasses, so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start(8080);
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Failures are reported through the Result rather than thrown, so the server is stopped
        // after both passing and failing runs.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            AppTest.mainThreadCallbacks();
            Activity activity = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // Lets the app's first calls to the stub answer (settings and the pairing session).
            long end = System.currentTimeMillis() + 4000;
            // The looper is idled every 50 ms for the whole period, not just once, so callbacks
            // posted after an earlier idle still run. An interrupt returns early without printing
            // anything.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // getNextStartedActivity removes the intent from the queue and returns null if the
            // launcher started nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("Screen: " + activity.getClass().getSimpleName()
                    + (next != null ? " (started " + next.getComponent().getShortClassName() + ")" : ""));
            for (String text : AppTest.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }
}
