// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.util.Arrays;

import edu.mit.csail.tpmj.drivers.f;

/**
 * Key and quote commands of the device.
 */
public class ab {
    public static ef a(short usage, int flags, byte authDataUsage) {
        return new ef(usage, flags, authDataUsage);
    }

    /** creates a key of the length under the parent; the response holds its blob */
    public static xh a(int parent, yf parentSecret, yf usageSecret, yf migrationSecret, short length, int flags)
            throws a {
        f device = r.c();
        device.checkKey(parent, parentSecret);
        return new xh(device.createKey(usageSecret, length));
    }

    /** loads a blob that the device made and gives the key's handle */
    public static int b(int parent, byte[] blob, yf parentSecret) throws a {
        f device = r.c();
        device.checkKey(parent, parentSecret);
        yf usageSecret = device.blobs.get(ki.b(blob));
        if (usageSecret == null) {
            throw new a("not a key blob of this TPM");
        }
        int handle = 0x01000000 + device.keys.size();
        device.keys.put(handle, usageSecret);
        return handle;
    }

    /** a fresh quote nonce of the key, which the device keeps */
    public static eg a(int keyHandle, yf keySecret) throws a {
        f device = r.c();
        device.checkKey(keyHandle, keySecret);
        byte[] nonce = device.random(20);
        device.quotes.put(keyHandle, nonce);
        return new eg(nonce);
    }

    /** the key's quote over its kept nonce and the external data */
    public static eg c(int keyHandle, byte[] externalData, yf keySecret) throws a {
        f device = r.c();
        device.checkKey(keyHandle, keySecret);
        byte[] nonce = device.quotes.get(keyHandle);
        if (nonce == null) {
            throw new a("the key at handle " + keyHandle + " has no quote nonce");
        }
        // A real TPM quote is a signature by the key over its registers; this stub gives only the
        // SHA-1 digest of the nonce and data.
        return new eg(li.sha1(nonce, externalData));
    }

    /** true when the quote is over the nonce read back and the external data */
    public static boolean a(eg nonceReadBack, eg quote, byte[] externalData) {
        return Arrays.equals(li.sha1(nonceReadBack.a(), externalData), quote.a());
    }
}
