// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * Binds data to platform configuration registers with a key; the stand-in has no registers and
 * checks the key's authorization only.
 */
public class z {
    public static void a(int keyHandle, yf keySecret, yf dataSecret, int[] registers) throws a {
        r.c().checkKey(keyHandle, keySecret);
    }
}
