/*
 * Hashes the JVM's reported CPU architecture and processor count with SHA-256 into a 32-byte
 * digest.
 */
package app.tpm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A digest of the hardware that the JVM reports.
 */
public class HardwareFingerprint {
    public byte[] compute() throws NoSuchAlgorithmException {
        // For example, amd64 with 8 processors gives the text "amd64/8". Machines that agree on
        // both values give the same digest.
        String hardware = System.getProperty("os.arch") + "/" + Runtime.getRuntime().availableProcessors();
        return MessageDigest.getInstance("SHA-256").digest(hardware.getBytes(StandardCharsets.UTF_8));
    }
}
