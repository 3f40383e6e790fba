package app.tpm;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * A certificate's subject public key info, read from a key's X.509 encoding.
 */
public class PublicKeyInfo extends SubjectPublicKeyInfo {
    public PublicKeyInfo(Asn1Sequence sequence) {
        // A sequence that does not have exactly two elements makes the superclass throw
        // IllegalArgumentException.
        super(sequence);
    }
}
