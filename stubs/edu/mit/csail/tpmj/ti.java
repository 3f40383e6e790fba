// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

import java.nio.charset.Charset;

/**
 * Makes secrets from their source text, and reports TPM errors.
 */
public class ti {
    /** the secret of a source text: the SHA-1 digest of its bytes in the charset */
    public static yf a(String source, String charset) {
        return new yf(li.sha1(source.getBytes(Charset.forName(charset))));
    }

    public static yf a(String source) {
        return a(source, "UTF-8");
    }

    public static void a(a error) {
        System.err.println("TPM error: " + error.getMessage());
    }
}
