/*
 * Fills each source and file name of ProtocolConfig with a fixed relative name. sessionSecret,
 * sessionAuth and the static flag are left untouched, so the two instance fields stay null.
 */
package app.tpm;

/**
 * TpmClient's default settings: files in the working directory.
 */
public class FallbackConfig extends ProtocolConfig {
    public FallbackConfig() {
        localKeySource = "local-key";
        remoteKeySource = "remote-key";
        sessionPassSource = "session-pass";
        sessionSecretSource = "session-secret";
        quotePasswordSource = "quote-password";
        keyBlobFile = "key.blob";
        authDataFile = "auth.data";
        sessionSeedFile = "session.seed";
        quoteFile = "quote.data";
    }
}
