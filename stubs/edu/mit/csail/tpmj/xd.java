// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import edu.mit.csail.tpmj.drivers.f;

/**
 * Opens an authorization session: the device makes a fresh nonce, and the response holds it. The
 * stand-in device asks for no owner authorization.
 */
public class xd {
    private eg response;

    public xd(yf ownerSecret) {
    }

    public xd a(f device) {
        device.nonce = device.random(20);
        response = new eg(device.nonce);
        return this;
    }

    public eg a_5() {
        return response;
    }
}
