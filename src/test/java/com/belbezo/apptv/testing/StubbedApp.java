/*
 * Application the tests start instead of App. While its base context attaches, it makes Retrofit
 * deliver callbacks on the main thread, clears static singletons left in the sandbox by an earlier
 * test, and points config_url at the stub, all before App.onCreate runs.
 */
package com.belbezo.apptv.testing;

import android.content.Context;

import com.belbezo.apptv.App;

/**
 * The app as tests start it: before App.onCreate loads the remote config, the config_url setting
 * is pointed at the stub server that the test runs on a free loopback port, and Retrofit answers on the
 * main thread as on a device.
 */
public class StubbedApp extends App {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must happen before the app's first Retrofit call, which is why it runs at attach
        // time.
        AppTest.mainThreadCallbacks();
        // Each test starts the app anew, as a new process would: the activity tracker (a singleton
        // kept across tests) registers with this App.
        app.util.ActivityTracker.INSTANCE.registered = false;
        // So are the API client (built for the stub's port of its test class) and the image loader.
        app.api.ApiClient.instance = null;
        app.util.PlanTheme.instance = null;
        // commit stores the URL synchronously, so onCreate already reads the stub's address for
        // this test class's port.
        base.getSharedPreferences("rc_prefs", 0).edit().putString("config_url", AppTest.server.baseUrl() + "config.json").commit();
    }
}
