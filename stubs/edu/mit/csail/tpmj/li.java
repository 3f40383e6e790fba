// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Combines secrets with session data.
 */
public class li {
    /**
     * A secret masked with the SHA-1 digest of a session's nonce; masking the result again with the
     * same nonce gives the secret back.
     */
    public static byte[] c(byte[] nonce, byte[] secret) {
        byte[] mask = sha1(nonce);
        byte[] result = new byte[secret.length];
        for (int i = 0; i < secret.length; i++) {
            result[i] = (byte) (secret[i] ^ mask[i % mask.length]);
        }
        return result;
    }

    static byte[] sha1(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
