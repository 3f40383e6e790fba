package app.tpm;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes binary data as text and decodes it back.
 */
public interface Encoder {
    /**
     * Each method returns the number of bytes written to out: in hex, 3 bytes encode to 6.
     */
    int encode(byte[] data, int off, int length, OutputStream out) throws IOException;

    int decode(byte[] data, int off, int length, OutputStream out) throws IOException;

    int decode(String data, OutputStream out) throws IOException;
}
