package app.tpm;

import org.bouncycastle.asn1.DERBitString;

/**
 * An ASN.1 BIT STRING of whole bytes.
 */
public class BitStringValue extends DERBitString {
    /**
     * No padding bits: every bit of every byte is part of the value.
     */
    public BitStringValue(byte[] data) {
        super(data);
    }
}
