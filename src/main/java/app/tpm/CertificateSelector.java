package app.tpm;

import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;

/**
 * Matches the X.509 certificates that its criteria accept.
 */
public class CertificateSelector extends X509CertSelector implements StoreSelector {
    @Override
    public boolean matches(Object obj) {
        // Anything that is not an X509Certificate, null included, is rejected before the cast.
        return obj instanceof X509Certificate && match((X509Certificate) obj);
    }
}
