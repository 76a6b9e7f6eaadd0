package com.belbezo.apptv.testing;

import android.content.Context;

import com.belbezo.apptv.App;

/**
 * The app as tests start it: before App.onCreate loads the remote config, the config_url setting
 * is pointed at the stub server that the test runs on a free loopback port.
 */
public class StubbedApp extends App {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        base.getSharedPreferences("rc_prefs", 0).edit().putString("config_url", AppTest.server.baseUrl() + "config.json").commit();
    }
}
