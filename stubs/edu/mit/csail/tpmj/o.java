// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import edu.mit.csail.tpmj.drivers.f;

/**
 * Sends a key creation request to the device.
 */
public class o {
    /**
     * creates the key under the storage root key, which accepts any authorization; the response is an
     * xh with the key's blob
     */
    public static eg a(f device, je request, yf parentSecret) throws a {
        if (device.nonce == null) {
            throw new a("no authorization session is open");
        }
        // The request's parameters are ignored and every blob is twenty random bytes, unlike a
        // TPM's wrapped key blob.
        return new xh(device.createKey(new yf(li.c(device.nonce, request.usageSecret)), 20));
    }
}
