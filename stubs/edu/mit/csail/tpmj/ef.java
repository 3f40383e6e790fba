// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * The parameters of a new key.
 */
public class ef {
    final short usage;
    final int flags;
    final byte authDataUsage;

    ef(short usage, int flags, byte authDataUsage) {
        this.usage = usage;
        this.flags = flags;
        this.authDataUsage = authDataUsage;
    }
}
