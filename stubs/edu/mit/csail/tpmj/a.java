// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * A TPM error.
 */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
