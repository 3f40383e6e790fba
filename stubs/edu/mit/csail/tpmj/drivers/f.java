// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj.drivers;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import edu.mit.csail.tpmj.a;
import edu.mit.csail.tpmj.ki;
import edu.mit.csail.tpmj.yf;

/**
 * The TPM device: its keys, handles and nonces, kept in memory. Its storage root key accepts any
 * authorization.
 */
public class f {
    public static final int SRK = 0x40000000;

    /** the usage secret of each key blob made here, by the blob's hex text */
    public final Map<String, yf> blobs = new HashMap<>();
    /** the usage secret of each loaded key, by its handle */
    public final Map<Integer, yf> keys = new HashMap<>();
    /** the nonce of each key's last quote, by its handle */
    public final Map<Integer, byte[]> quotes = new HashMap<>();
    /** the nonce of the open authorization session */
    public byte[] nonce;

    private final SecureRandom random = new SecureRandom();

    public byte[] random(int length) {
        byte[] data = new byte[length];
        random.nextBytes(data);
        return data;
    }

    /** makes a key with the usage secret and gives its blob */
    public byte[] createKey(yf usageSecret, int length) {
        byte[] blob = random(length);
        blobs.put(ki.b(blob), usageSecret);
        return blob;
    }

    public void checkKey(int handle, yf secret) throws a {
        if (handle == SRK) {
            return;
        }
        if (!keys.containsKey(handle)) {
            throw new a("no key is loaded at handle " + handle);
        }
        if (!keys.get(handle).equals(secret)) {
            throw new a("authorization failed for handle " + handle);
        }
    }
}
