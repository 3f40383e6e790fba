/*
 * A DER SEQUENCE built from a vector of elements, kept in the vector's order.
 */
package app.tpm;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/**
 * An ASN.1 SEQUENCE in DER.
 */
public class Asn1Sequence extends DERSequence {
    public Asn1Sequence(ASN1EncodableVector elements) {
        super(elements);
    }
}
