// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.util.Arrays;

/**
 * A TPM response: its body.
 */
public class eg {
    private byte[] body;

    public eg() {
    }

    eg(byte[] body) {
        this.body = body;
    }

    /** reads the body from data, from the offset on */
    public void a(byte[] data, int offset) {
        body = Arrays.copyOfRange(data, offset, data.length);
    }

    public byte[] a() {
        return body.clone();
    }

    /** the body as a nonce */
    public zf b() {
        return new zf(body);
    }
}
