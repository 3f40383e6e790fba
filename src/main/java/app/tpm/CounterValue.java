package app.tpm;

import org.bouncycastle.asn1.ASN1Enumerated;

/**
 * An ASN.1 ENUMERATED value.
 */
public class CounterValue extends ASN1Enumerated {
    public CounterValue(int value) {
        // Any int, negative values included, is encoded as given.
        super(value);
    }
}
