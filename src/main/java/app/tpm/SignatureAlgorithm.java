/*
 * An AlgorithmIdentifier whose object identifier is parsed from AlgorithmOid's text here, at
 * construction, so malformed text fails immediately.
 */
package app.tpm;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * An algorithm identifier with its parameters.
 */
public class SignatureAlgorithm extends AlgorithmIdentifier {
    public SignatureAlgorithm(AlgorithmOid algorithm, NullValue parameters) {
        super(new ASN1ObjectIdentifier(algorithm.getId()), parameters);
    }
}
