// Stand-in for the TPM/J library and the TPM device, which these machines lack: a plain software TPM.
package edu.mit.csail.tpmj;

/**
 * A session whose shared secret is derived from two keys' secrets, a password and a nonce.
 */
public class x {
    private final yf secret;

    private x(yf secret) {
        this.secret = secret;
    }

    public static x a(yf localSecret, yf remoteSecret, yf password, zf nonce) {
        return new x(new yf(li.sha1(localSecret.a(), remoteSecret.a(), password.a(), nonce.b())));
    }

    public yf g() {
        return secret;
    }
}
