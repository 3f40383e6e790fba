// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * The TPM's response to a key creation: the new key's blob.
 */
public class xh extends eg {
    xh(byte[] blob) {
        super(blob);
    }

    public byte[] c_3() {
        return a();
    }
}
