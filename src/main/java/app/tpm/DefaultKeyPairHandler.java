/*
 * A KeyPairHandler preset to a keySize of 2048, set in its constructor.
 */
package app.tpm;

public class DefaultKeyPairHandler extends KeyPairHandler {
    public DefaultKeyPairHandler() {
        keySize = 2048;
    }
}
