/*
 * Loads the main layout and asks for the current subscription, handing the answer to
 * SubscriptionCheckCallback with true on a fresh start and false when the activity is rebuilt from
 * saved state.
 */
package com.belbezo.apptv.ui;

import app.api.ApiClient;

import app.tv.handlers.SubscriptionCheckCallback;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import com.belbezo.apptv.R;

public class MainActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            ApiClient.getInstance(this).api.getCurrentSubscription()
                    .enqueue(new SubscriptionCheckCallback(this, true));
        } else {
            ApiClient.getInstance(this).api.getCurrentSubscription()
                    .enqueue(new SubscriptionCheckCallback(this, false));
        }
    }

}
