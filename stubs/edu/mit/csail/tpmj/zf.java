// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * A nonce.
 */
public class zf {
    private final byte[] nonce;

    public zf(byte[] nonce) {
        this.nonce = nonce.clone();
    }

    public byte[] b() {
        return nonce.clone();
    }
}
