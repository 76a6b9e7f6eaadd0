/*
 * Delegates every client and server certificate check, and the list of accepted issuers, to the
 * X509TrustManager of the platform's default TrustManagerFactory. That factory is initialised with
 * the default trust store, so certificates are judged by the platform's own rules.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Checks certificates against the platform's default trust store. */
public final class PlatformTrustManager implements X509TrustManager {
    /**
     * Resolved once per instance; construction throws IllegalStateException if the platform offers
     * no X509TrustManager.
     */
    private final X509TrustManager platformTrustManager = platformTrustManager();

    /**
     * Any GeneralSecurityException from getInstance or init is wrapped in IllegalStateException,
     * so the failure surfaces when a PlatformTrustManager is constructed.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used; any others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains go to the same platform manager, so this class adds no rule of its own.
        this.platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain the platform rejects throws CertificateException here unchanged.
        this.platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // The issuers are whatever the platform manager returns for its default store.
        return this.platformTrustManager.getAcceptedIssuers();
    }
}
