package app.tpm;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HexFormat;

/**
 * This machine's identity: the hardware address of its first network interface that has one.
 */
public class DeviceIdentity {
    public String read() throws IOException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Loopback and some virtual interfaces give null. The order is the system's, so which
            // interface wins can differ between machines.
            byte[] address = networkInterface.getHardwareAddress();
            if (address != null) {
                // Lowercase hex with no separators: a six-byte address gives 12 characters.
                return HexFormat.of().formatHex(address);
            }
        }
        throw new IOException("no network interface has a hardware address");
    }
}
