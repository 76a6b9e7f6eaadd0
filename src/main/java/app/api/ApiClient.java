/*
 * Builds the shared Retrofit client. An ActionDispatcher made from the application context feeds
 * the auth interceptor. An OkHttp builder from AppConfig then gets auth, RetryInterceptor(1) and
 * logging interceptors, and Retrofit binds ApiService to the AppConfig base URL.
 */
package app.api;

import android.content.Context;

import app.dispatch2.ActionDispatcher;
import app.util.AppConfig;
import http.RetryInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static ApiClient instance;

    public final ApiService api;
    public final ActionDispatcher storage;

    public ApiClient(Context context) {
        this.storage = new ActionDispatcher(context.getApplicationContext());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Both holders wrap the same dispatcher: the interceptor reads the token through one and
        // the device ID through the other.
        AuthInterceptor auth = new AuthInterceptor(
                new StoreHolder(storage),
                new StoreHolder(storage),
                new InstallerResolver(context));

        OkHttpClient.Builder builder = AppConfig.newHttpClientBuilder();

        // Application interceptors run in list order, so the auth headers are already set when the
        // retry and logging interceptors see the request.
        List<Interceptor> ci = builder.interceptors();
        ci.add(auth);
        ci.add(new RetryInterceptor(1));
        ci.add(logging);

        // Timeouts in seconds
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        String baseUrl = AppConfig.getBaseUrl(context.getApplicationContext());

        // If this throws, the singleton stays unset, so the next getInstance call tries
        // construction again.
        if (baseUrl == null) {
            throw new IllegalStateException(
                    "Base URL not available. Ensure AppConfig.init() ran successfully before creating ApiClient.");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.api = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

}
