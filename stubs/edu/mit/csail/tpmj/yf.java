// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.util.Arrays;

/**
 * A secret: authorization data of twenty bytes.
 */
public class yf {
    /** the well-known secret, twenty zero bytes */
    public static final yf f = new yf(new byte[20]);

    private final byte[] secret;

    public yf(byte[] secret) {
        this.secret = secret.clone();
    }

    public byte[] a() {
        return secret.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof yf && Arrays.equals(secret, ((yf) obj).secret);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(secret);
    }
}
