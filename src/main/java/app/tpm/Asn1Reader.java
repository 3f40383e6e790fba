/*
 * Wraps BouncyCastle's DER stream reader. When the object read is a SEQUENCE, it is rebuilt as an
 * Asn1Sequence over the same elements. Any other object passes through unchanged.
 */
package app.tpm;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Reads DER objects from a stream; a SEQUENCE comes back as an Asn1Sequence.
 */
public class Asn1Reader extends ASN1InputStream {
    public Asn1Reader(InputStream in) {
        super(in);
    }

    @Override
    public ASN1Primitive readObject() throws IOException {
        ASN1Primitive object = super.readObject();
        if (object instanceof ASN1Sequence) {
            ValueList elements = new ValueList();
            // Only the outer object is rebuilt; sequences nested in its elements stay as the
            // library built them.
            elements.addAll(((ASN1Sequence) object).toArray());
            return new Asn1Sequence(elements);
        }
        return object;
    }
}
