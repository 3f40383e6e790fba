// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.util.HexFormat;

public class ki {
    /** the hex text of bytes */
    public static String b(byte[] data) {
        return HexFormat.of().formatHex(data);
    }
}
