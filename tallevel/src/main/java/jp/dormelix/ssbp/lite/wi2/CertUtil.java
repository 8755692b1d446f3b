/*
 * Collects the default trust manager's accepted issuers whose subject name contains GlobalSign.
 * Returns an empty array when none match or anything fails.
 */
package jp.dormelix.ssbp.lite.wi2;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * CA certificates for the EAP server check: the GlobalSign roots of the platform trust store.
 */
final class CertUtil {
    private CertUtil() {
    }

    static X509Certificate[] getGlobalSignCertificates() {
        List<X509Certificate> certificates = new ArrayList<>();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    for (X509Certificate certificate : ((X509TrustManager) manager).getAcceptedIssuers()) {
                        // getName() gives the subject in RFC 2253 form, so the text can match in
                        // any attribute, such as the organisation or common name.
                        if (certificate.getSubjectX500Principal().getName().contains("GlobalSign")) {
                            certificates.add(certificate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure drops the certificates already found and yields an empty array instead
            // of an exception.
            return new X509Certificate[0];
        }
        return certificates.toArray(new X509Certificate[0]);
    }
}
