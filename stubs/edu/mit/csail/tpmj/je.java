// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * A key creation request: the new key's usage and migration secrets, each masked with the
 * session's nonce, and its parameters.
 */
public class je {
    final byte[] usageSecret;
    final byte[] migrationSecret;
    final ef parameters;

    public je(byte[] usageSecret, byte[] migrationSecret, ef parameters) {
        this.usageSecret = usageSecret;
        this.migrationSecret = migrationSecret;
        this.parameters = parameters;
    }
}
