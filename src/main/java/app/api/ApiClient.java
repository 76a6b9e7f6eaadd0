package app.api;

import android.content.Context;

import app.dispatch2.ActionDispatcher;
import app.util.AppConfig;
import http.RetryInterceptor;
import logging.LoggingInterceptor;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance owns one ActionDispatcher and one Retrofit service. getInstance shares it across
 * the process.
 */
public final class ApiClient {

    public static ApiClient instance;

    public final ApiService api;
    public final ActionDispatcher storage;

    public ApiClient(Context context) {
        this.storage = new ActionDispatcher(context.getApplicationContext());

        LoggingInterceptor logging = new LoggingInterceptor();
        // Both holders wrap the same dispatcher, so the token and the device id are read from one
        // store.
        AuthInterceptor auth = new AuthInterceptor(
                new StoreHolder(storage),
                new StoreHolder(storage),
                new InstallerResolver(context));

        OkHttpClient.Builder builder = AppConfig.newHttpClientBuilder();

        ArrayList<Interceptor> ci = builder.c_2;
        ci.add(auth);
        ci.add(new RetryInterceptor(1));
        ci.add(logging);

        // Timeouts in seconds
        builder.a(30L);
        builder.b(30L);

        OkHttpClient client = new OkHttpClient(builder);

        String baseUrl = AppConfig.getBaseUrl(context.getApplicationContext());

        // This check runs after the HTTP client is built. Throwing here leaves getInstance's
        // instance null, so a later call tries again.
        if (baseUrl == null) {
            throw new IllegalStateException(
                    "Base URL not available. Ensure RemoteConfig.fetchAndCache() ran successfully before creating ApiClient.");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.api = retrofit.create(ApiService.class);
    }

    /**
     * The context is used only on first creation. Later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

}
