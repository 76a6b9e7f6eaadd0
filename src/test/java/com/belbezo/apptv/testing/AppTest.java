/*
 * Runs one stub server per test class and gives the tests helpers to reach it and the app. Tests
 * call the stub over HTTP to sign in and buy plans, and signIn writes the token into the app's
 * preferences before the screen under test starts. Activities are started through Robolectric and
 * recorded, so each one is closed after its test. Because the app's HTTP answers come back on
 * other threads, tests poll with await, which keeps draining the main looper until the expected
 * state appears.
 */
package com.belbezo.apptv.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in-process on a free loopback port, the app
 * (StubbedApp) finds it through its config_url setting, and helpers drive the main looper while the
 * app's HTTP calls run on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public abstract class AppTest {

    /**
     * Shared by every test of the class. It has to be set before the application attaches, since
     * StubbedApp reads its baseUrl at that point.
     */
    public static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, so every URL is built from baseUrl rather
        // than from a fixed number.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Retrofit hands its callbacks to the main thread only where it sees Android's VM, as on a device;
     * the host's JVM is not that VM, so Retrofit is told while its Platform class loads (once per
     * Robolectric sandbox, before the app's first call).
     */
    public static void mainThreadCallbacks() {
        // The old value is saved so the finally block can restore it, including when the class
        // fails to load.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // forName initialises the class, so its static check of the VM name runs now and sees
            // Dalvik. In a sandbox where it is already initialised, nothing runs again.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because the HTTP threads run on real time and not on
        // Robolectric's clock.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks already queued on the main looper, such as callbacks posted by the
            // HTTP threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline. The only way
                // out without the condition holding is the failure below.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A call to the stub from outside the app (a person's phone, or the test itself). */
    public static JsonObject call(String method, String path, String json) throws Exception {
        return call(method, path, json, null);
    }

    /** A call to the stub, as a signed-in account when a token (of signIn) is given; a JSON array answer is under "_list". */
    public static JsonObject call(String method, String path, String json, String token) throws Exception {
        // Paths are given without a leading slash, as in "api/auth/token", and appended to baseUrl
        // as they are.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // For codes of 400 and up, HttpURLConnection puts the body on the error stream, and
        // getInputStream would throw, so the stream is chosen by the code.
        String body = new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        // An object body becomes the result. An array body is added under _list, and any other
        // body gives an empty object. _code is always added, so a 200 answer of [1,2] yields
        // {"_list":[1,2],"_code":200}.
        JsonObject out = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        if (body.startsWith("[")) {
            out.add("_list", JsonParser.parseString(body));
        }
        out.addProperty("_code", code);
        return out;
    }

    /** Signs in as a stub account the way the app does after pairing: the token in its auth store. */
    public static String signIn(int accountId, int profileId) throws Exception {
        // The session answer's code is approved by stub/approve, acting as the phone. That returns
        // an access_code, which api/auth/token exchanges for the token.
        JsonObject session = call("POST", "api/auth/tv/session", "{}");
        String code = call("POST", "stub/approve", "{\"code\":\"" + session.get("code").getAsString() + "\",\"account_id\":" + accountId + "}")
                .get("access_code").getAsString();
        String token = call("POST", "api/auth/token", "{\"access_token\":\"" + code + "\"}").get("token").getAsString();
        // commit writes synchronously, so the token and profile are stored before any activity the
        // test starts next reads them.
        context().getSharedPreferences("cinevs_auth", 0).edit().putString("jwt_token", token)
                .putInt("profile_id", profileId).commit();
        return token;
    }

    /** Buys a plan at one of its prices as the app's payment flow does (a Pix charge), then pays it with the stub's paid call. */
    public static void buyPlan(String token, int planId, int priceId) throws Exception {
        // The subscribe answer's subscription_id is the id that the stub's paid call takes. That
        // call needs no token.
        int payment = call("POST", "api/subscriptions/subscribe", "{\"plan_id\":" + planId + ",\"price_id\":" + priceId
                + ",\"gateway\":\"pix_simples\",\"extra_screens\":0}", token).get("subscription_id").getAsInt();
        call("POST", "stub/payments/" + payment + "/paid", "{}");
    }

    /** Activities started by the test: closed after it, so that no player of theirs outlives it. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        // Closing each controller runs its activity's teardown. The static list is then emptied,
        // so the next test closes only its own activities.
        started.forEach(ActivityController::close);
        started.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // activity is already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        // Robolectric consumes the intent it returns, so a second call does not return it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Both INVISIBLE and GONE views drop their whole subtree. Only views from root down are
        // checked, not root's ancestors.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. A parent's own text comes before its children's, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
