package com.belbezo.apptv.ui;

import app.api.ApiClient;

import app.tv.handlers.SubscriptionCheckCallback;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623970);
        // A fresh launch passes true and a restored instance passes false; the request is the
        // same.
        if (savedInstanceState == null) {
            ApiClient.getInstance(this).api.getCurrentSubscription()
                    .enqueue(new SubscriptionCheckCallback(this, true));
        } else {
            ApiClient.getInstance(this).api.getCurrentSubscription()
                    .enqueue(new SubscriptionCheckCallback(this, false));
        }
    }

}
