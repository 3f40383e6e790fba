package app.tpm;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * A signed certificate: the to-be-signed part, the signature algorithm and the signature.
 */
public class CertificateData extends ASN1Object {
    final Certificate certificate;

    public CertificateData(SequenceValue sequence) {
        // Certificate.getInstance throws IllegalArgumentException when the sequence is not shaped
        // like a certificate.
        certificate = Certificate.getInstance(sequence);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return certificate.toASN1Primitive();
    }
}
