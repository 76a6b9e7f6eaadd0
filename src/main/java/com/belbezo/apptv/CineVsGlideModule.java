/*
 * Configures the Glide image loader using a device tier read from AppConfig. That tier sets disk
 * and memory cache sizes and the default decode options. It also registers an OkHttp client, built
 * on the platform's default trust store, as the network loader for URL images. Glide calls
 * applyOptions and registerComponents itself during initialization, and only applyOptions depends
 * on the tier.
 */
package com.belbezo.apptv;

import app.util.AppConfig;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.dispatch2.ActionDispatcher;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.bumptech.glide.load.DecodeFormat;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

@GlideModule
public final class CineVsGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        int tier = AppConfig.getTier(context);
        // Tier 2 gets 150 MB, tier 1 gets 100 MB, and any other value gets 80 MB; for example,
        // tier 1 gives 100 * 1024 * 1024 = 104857600 bytes.
        int cacheMb = tier == 2 ? 150 : tier == 1 ? 100 : 80;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", (long) cacheMb * 1024 * 1024));

        // Memory cache follows the same tiers: 64, 32 or 20 MB, so tier 0 gives 20971520 bytes.
        int memoryMb = tier == 2 ? 64 : tier == 1 ? 32 : 20;
        builder.setMemoryCache(new LruResourceCache((long) memoryMb * 1024 * 1024));
        BaseRequestOptions options = new RequestOptions().format(DecodeFormat.DEFAULT);
        // Only tier 0 turns off hardware bitmaps; tiers 1 and 2 keep Glide's default decode
        // options.
        if (tier == 0) options = options.disallowHardwareConfig();
        builder.setDefaultRequestOptions(new ActionDispatcher(22, options));
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented; only the default trust
            // managers and a fresh SecureRandom are used.
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The cast expects the first trust manager to be an X509TrustManager; any other type
            // throws, and the catch below rethrows it.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            client = builder.build();
        } catch (Exception e) {
            // Any setup failure becomes an unchecked exception, so Glide setup stops instead of
            // going on without this client.
            throw new RuntimeException(e);
        }
        // Replacing the GlideUrl-to-InputStream loader sends every URL image fetch through this
        // OkHttp client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
