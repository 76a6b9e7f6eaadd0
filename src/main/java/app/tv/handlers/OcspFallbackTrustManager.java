/*
 * With a null delegate, every check returns without throwing and no issuers are accepted. Server
 * chains go to the delegate first. Only a CertificateException from it starts the cause walk
 * below, and a chain found to be revoked is rethrown unchanged.
 */
package app.tv.handlers;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Custom X509TrustManager that wraps another trust manager and adds fallback,
 * retrying without revocation checking if the initial validation fails with an
 * OCSP, revocation or validity interval error.
 */
public final class OcspFallbackTrustManager implements X509TrustManager {

  public final X509TrustManager delegate;

  public OcspFallbackTrustManager(X509TrustManager delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    if (delegate != null) {
      delegate.checkClientTrusted(chain, authType);
    }
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    if (delegate == null) return;
    try {
      delegate.checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      // Check if this is a revocation/OCSP issue
      boolean isRevocationError = false;
      // The whole cause chain is walked. A REVOKED reason or a "has been revoked" message stops
      // the walk at once. OCSP, revocation or validity interval text only sets a flag and the walk
      // continues, so a later revoked cause still wins.
      Throwable t = e;
      boolean isRevoked = false;
      while (t != null) {
        if (t instanceof java.security.cert.CertPathValidatorException
            && ((java.security.cert.CertPathValidatorException) t).getReason()
                == java.security.cert.CertPathValidatorException.BasicReason.REVOKED) {
          isRevoked = true;
          break;
        }
        String msg = t.getMessage();
        if (msg != null && msg.contains("has been revoked")) {
          isRevoked = true;
          break;
        }
        if (msg != null && (msg.contains("OCSP") || msg.contains("revocation")
            || msg.contains("validity interval"))) {
          isRevocationError = true;
        }
        t = t.getCause();
      }
      // Revoked overrides any earlier revocation-check message, so a revoked certificate is always
      // rethrown.
      if (isRevoked) {
        isRevocationError = false;
      }
      if (isRevocationError) {
        Log.w("LiveTvActivity", "OCSP revocation check failed, retrying without revocation");
        // Retry without revocation checking
        try {
          java.security.cert.CertPath certPath =
              java.security.cert.CertificateFactory.getInstance("X.509")
                  .generateCertPath(java.util.Arrays.asList(chain));
          // Anchors are built without name constraints from the delegate's accepted issuers. An
          // empty set makes the PKIXParameters constructor throw, and that exception ends up
          // wrapped below.
          java.util.HashSet<java.security.cert.TrustAnchor> anchors = new java.util.HashSet<>();
          if (delegate != null) {
            for (X509Certificate ca : delegate.getAcceptedIssuers()) {
              anchors.add(new java.security.cert.TrustAnchor(ca, null));
            }
          }
          java.security.cert.PKIXParameters params = new java.security.cert.PKIXParameters(anchors);
          params.setRevocationEnabled(false);
          // The retry still checks signatures, chaining to an anchor and validity dates; only
          // revocation is turned off. If it succeeds, the method returns without rethrowing the
          // original error.
          java.security.cert.CertPathValidator.getInstance("PKIX").validate(certPath, params);
          return;
        } catch (Exception ex) {
          // Any retry failure becomes a new exception whose cause is the retry error, not the
          // delegate's.
          throw new CertificateException("Chain validation failed", ex);
        }
      }
      // Errors that match none of the texts are rethrown exactly as the delegate raised them.
      throw e;
    }
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
  }
}
