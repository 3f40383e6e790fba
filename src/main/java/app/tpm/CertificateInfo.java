/*
 * Wraps a BouncyCastle TBSCertificate as an ASN1Object, so it encodes exactly as that structure.
 * Only code in this package can make one, as CertificateInfoBuilder.build does.
 */
package app.tpm;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.TBSCertificate;

/**
 * The to-be-signed part of a certificate.
 */
public class CertificateInfo extends ASN1Object {
    private final TBSCertificate certificate;

    CertificateInfo(TBSCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return certificate.toASN1Primitive();
    }
}
