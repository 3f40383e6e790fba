package app.tpm;

import org.bouncycastle.asn1.ASN1EncodableVector;

/**
 * The elements of a SEQUENCE being built.
 */
public class ValueList extends ASN1EncodableVector {
}
