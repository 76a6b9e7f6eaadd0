package com.belbezo.apptv;

import app.util.AppConfig;

import android.content.Context;

import androidx.media3.common.audio.k_2;

import com.bumptech.glide.c;
import com.bumptech.glide.f_2;
import com.bumptech.glide.i_2;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.dispatch2.ActionDispatcher;

import request.BaseRequestOptions;
import request.ImageRequestOptions;

import diskcache.DiskCacheFactory;

import loader.OkHttpLoaderFactory;

import decode.DecodeOptions;

import okhttp3.A_2;
import okhttp3.B_2;

import memcache.BitmapMemoryCache;

/**
 * Glide setup. Disk and memory caches are sized by device tier, and image loads go through an
 * OkHttp client.
 */
public final class CineVsGlideModule extends k_2 {
    @Override
    public final void b(Context context, f_2 builder) {
        int tier = AppConfig.getTier(context);
        // Tier 2 gets 150 MB, tier 1 gets 100 MB and any other tier 80 MB. The product is computed
        // as a long, so tier 1 gives 100 * 1024 * 1024 = 104857600 bytes.
        int cacheMb = tier == 2 ? 150 : tier == 1 ? 100 : 80;
        builder.i = new DiskCacheFactory(context, "image_cache", (long) cacheMb * 1024 * 1024);

        // Memory cache sizes by the same tier rule: 64, 32 or 20 MB.
        int memoryMb = tier == 2 ? 64 : tier == 1 ? 32 : 20;
        builder.f = new BitmapMemoryCache((long) memoryMb * 1024 * 1024);
        BaseRequestOptions options = (ImageRequestOptions) new ImageRequestOptions().decode(DecodeOptions.DEFAULT);
        if (tier == 0) options = (ImageRequestOptions) options.copy();
        builder.m = new ActionDispatcher(22, options);
    }

    @Override
    public final void o(Context context, c glide, i_2 registry) {
        B_2 client;
        try {
            // Passing a null key store loads the platform's default trust anchors.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            A_2 builder = new A_2();
            // The first trust manager must be an X509TrustManager. Any other type fails the cast
            // and surfaces through the catch below.
            builder.c(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            client = new B_2(builder);
        } catch (Exception e) {
            // Any failure in client setup aborts registration instead of falling back to a default
            // loader.
            throw new RuntimeException(e);
        }
        registry.l(new OkHttpLoaderFactory(client));
    }
}
