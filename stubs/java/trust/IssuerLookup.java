// Stand-in for a library internal: OkHttp okhttp3.internal.tls.TrustRootIndex.
// Only the members the remaining leftover code calls.
package trust;

import java.security.cert.X509Certificate;

public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
