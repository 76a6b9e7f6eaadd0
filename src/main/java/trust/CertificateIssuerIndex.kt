package trust

import okhttp3.internal.tls.TrustRootIndex as IssuerLookup
import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by subject so the issuer of a certificate can be found and verified.
 */
class CertificateIssuerIndex : IssuerLookup {
    val certsByIssuer: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>

    /**
     * Certificates are grouped by subject because several CAs can share one subject, for example
     * across a key rollover. Each set keeps insertion order and drops duplicates by certificate
     * equality.
     */
    constructor(vararg caCerts: X509Certificate) {
        val certsByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()
        for (caCert in caCerts) {
            val subject = caCert.getSubjectX500Principal()
            var set = certsByIssuer.get(subject)
            if (set == null) {
                set = LinkedHashSet<X509Certificate>()
                certsByIssuer.put(subject, set)
            }
            set.add(caCert)
        }
        this.certsByIssuer = certsByIssuer
    }

    /**
     * A subject match alone is not enough: the candidate's public key must verify the signature.
     * Candidates are tried in insertion order and the first that verifies wins. Returns null when
     * no subject matches or no key verifies.
     */
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        var result: X509Certificate? = null
        val issuer = certificate.getIssuerX500Principal()
        val issuerCerts = certsByIssuer.get(issuer)
        if (issuerCerts != null) {
            for (cert in issuerCerts) {
                try {
                    certificate.verify(cert.getPublicKey())
                    result = cert
                    break
                } catch (e: Exception) {
                    continue
                }
            }
        }
        return result
    }

    /**
     * Equality rests only on the indexed certificates, grouped by subject.
     */
    override fun equals(that: Any?): Boolean {
        return that === this || (that is CertificateIssuerIndex && that.certsByIssuer == this.certsByIssuer)
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }
}
