/*
 * An ASN.1 INTEGER made from a BigInteger of any size.
 */
package app.tpm;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * An ASN.1 INTEGER.
 */
public class IntegerValue extends ASN1Integer {
    public IntegerValue(BigInteger value) {
        super(value);
    }
}
