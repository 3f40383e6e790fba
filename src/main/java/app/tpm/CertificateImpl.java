/*
 * Presents a CertificateData's BouncyCastle Certificate as a JCA X509Certificate through
 * BouncyCastle's certificate object.
 */
package app.tpm;

import java.security.cert.CertificateParsingException;

import org.bouncycastle.jce.provider.X509CertificateObject;

/**
 * The X509Certificate over a signed certificate structure.
 */
public class CertificateImpl extends X509CertificateObject {
    public CertificateImpl(CertificateData data) throws CertificateParsingException {
        // Shares the certificate held by the data object.
        super(data.certificate);
    }
}
