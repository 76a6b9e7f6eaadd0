/*
 * Stamps each outgoing request with fixed client headers plus the stored bearer token, the device
 * ID, an app signature and the installer package, then passes it down the chain. The signature and
 * the installer package are each computed once and shared through static AppConfig fields.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final StoreHolder tokenStore;
    public final StoreHolder deviceStore;
    public final InstallerResolver installerResolver;

    public AuthInterceptor(StoreHolder tokenStore, StoreHolder deviceStore, InstallerResolver installerResolver) {
        this.tokenStore = tokenStore;
        this.deviceStore = deviceStore;
        this.installerResolver = installerResolver;
    }

    @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // header() replaces any header of the same name already on the request instead of adding a
        // second one.
        builder.header("Accept", "application/json");
        builder.header("X-Client-Platform", "android-tv");
        builder.header("X-App-Integrity", "1");
        builder.header("X-App-Version-Code", String.valueOf(38));

        // With no saved token, the request goes out without Authorization rather than failing
        // here.
        String token = ((SharedPreferences) tokenStore.storage.target).getString("jwt_token", null);
        if (token != null) builder.header("Authorization", "Bearer " + token);

        String deviceId = deviceStore.storage.getDeviceId();
        if (deviceId != null && !deviceId.isEmpty()) builder.header("X-Device-ID", deviceId);

        // The app signature is computed once and cached in AppConfig
        Context ctx = installerResolver.appContext.getApplicationContext();
        String sig = AppConfig.appSignature;
        // Double-checked under the AppConfig class lock, which InstallerResolver also takes. If
        // the computation returns null, the field stays null and runs again on the next request.
        if (sig == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.appSignature == null) {
                    AppConfig.appSignature = AppConfig.computeAppSignature(ctx.getApplicationContext());
                }
                sig = AppConfig.appSignature;
            }
        }
        if (sig != null && !sig.isEmpty()) builder.header("X-App-Sig", sig);

        String installer = installerResolver.getInstallerPackage();
        if (installer != null && !installer.isEmpty()) builder.header("X-App-Installer", installer);

        return chain.proceed(builder.build());
    }
}
