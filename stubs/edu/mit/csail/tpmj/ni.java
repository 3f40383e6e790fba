// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes bytes to a file and reads them back.
 */
public class ni {
    public static void a(String file, byte[] data) throws IOException {
        Files.write(Paths.get(file), data);
    }

    public static byte[] a(String file) throws IOException {
        return Files.readAllBytes(Paths.get(file));
    }
}
