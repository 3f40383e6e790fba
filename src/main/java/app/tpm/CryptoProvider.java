/*
 * A JCA provider named CryptoProvider that copies every service entry of a new
 * BouncyCastleProvider into itself.
 */
package app.tpm;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A provider serving BouncyCastle's algorithms.
 */
public class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("CryptoProvider", "1.0", "BouncyCastle's algorithms");
        putAll(new BouncyCastleProvider());
    }
}
