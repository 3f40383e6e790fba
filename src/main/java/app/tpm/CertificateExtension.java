package app.tpm;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * One certificate extension: its object identifier and the DER encoding of its value. Whether it
 * is critical is decided when it is added to a certificate.
 */
public class CertificateExtension {
    final ASN1ObjectIdentifier oid;
    /**
     * The array is kept as given, not copied, so later changes to it change the extension.
     */
    final byte[] value;

    public CertificateExtension(ASN1ObjectIdentifier oid, byte[] value) {
        this.oid = oid;
        this.value = value;
    }
}
