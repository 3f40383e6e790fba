/*
 * Extends BouncyCastle's v3 to-be-signed generator. The constructor presets issuer and subject
 * names, setNotBefore and setNotAfter feed the validity dates, and extensions build up in a
 * generator until build runs. Callers set the generator's other fields before build.
 */
package app.tpm;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * Builds the to-be-signed part of an X.509 v3 certificate.
 */
public class CertificateInfoBuilder extends V3TBSCertificateGenerator {
    private final ExtensionsGenerator extensions = new ExtensionsGenerator();

    public CertificateInfoBuilder() {
        // CertificateSigner names no issuer or subject, so both are the empty name
        setIssuer(new X500Name(new RDN[0]));
        setSubject(new X500Name(new RDN[0]));
    }

    public void setNotBefore(TimeValue time) {
        setStartDate(time);
    }

    public void setNotAfter(TimeValue time) {
        setEndDate(time);
    }

    public void addExtension(CertificateExtension extension) {
        // Each call appends one extension; the order of calls is the order in the certificate.
        extensions.addExtension(extension.oid, false, extension.value);
    }

    public void addCriticalExtension(CertificateExtension extension) {
        extensions.addExtension(extension.oid, true, extension.value);
    }

    public CertificateInfo build() {
        // Extensions are attached only when at least one was added, so a certificate without
        // extensions carries no empty extensions field.
        if (!extensions.isEmpty()) {
            setExtensions(extensions.generate());
        }
        return new CertificateInfo(generateTBSCertificate());
    }
}
