package app.tpm;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;

/**
 * Writes the DER encoding of ASN.1 objects to a stream.
 */
public class DerWriter {
    private final OutputStream out;

    public DerWriter(OutputStream out) {
        this.out = out;
    }

    public void writeObject(ASN1Encodable object) throws IOException {
        // DER gives one encoding per value, so the same object always writes the same bytes. out
        // is neither flushed nor closed.
        out.write(object.toASN1Primitive().getEncoded(ASN1Encoding.DER));
    }
}
