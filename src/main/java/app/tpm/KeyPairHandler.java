package app.tpm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

/**
 * Holds the size of the signing key to make and the hex text of the key pair made.
 */
public class KeyPairHandler {
    /**
     * setKeyPair does not read or check this size.
     */
    protected int keySize;
    protected String publicKeyText;
    protected String privateKeyText;

    /**
     * Sets the texts to the hex of the public key's X.509 and the private key's PKCS#8 encoding.
     */
    public void setKeyPair(KeyPair keyPair) {
        // A key whose getEncoded gives null makes hex throw NullPointerException. Both texts stay
        // null until this is called.
        publicKeyText = hex(keyPair.getPublic().getEncoded());
        privateKeyText = hex(keyPair.getPrivate().getEncoded());
    }

    private static String hex(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new HexEncoder().encode(data, 0, data.length, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Two lowercase characters per byte: bytes 00 ff 1a give "00ff1a".
        return out.toString(StandardCharsets.US_ASCII);
    }
}
