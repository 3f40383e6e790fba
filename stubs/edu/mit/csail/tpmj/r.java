// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import edu.mit.csail.tpmj.drivers.f;

public class r {
    private static final f DEVICE = new f();

    /** the driver of this machine's TPM */
    public static f c() {
        return DEVICE;
    }
}
