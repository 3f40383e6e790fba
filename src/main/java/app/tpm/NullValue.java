/*
 * An ASN1Object that always encodes as the shared DER NULL; SignatureAlgorithm takes it as
 * parameters.
 */
package app.tpm;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;

/**
 * ASN.1 NULL.
 */
public class NullValue extends ASN1Object {
    @Override
    public ASN1Primitive toASN1Primitive() {
        return DERNull.INSTANCE;
    }
}
