/*
 * Checks licence signatures. verify(license) gets the features from a ProductLicensedFeatures,
 * reads license.sig through the thread's context class loader, and passes both to verify(features,
 * signature). That method decodes the hex key text in license.pub, builds an RSA public key and
 * checks a SHA256withRSA signature. main runs the same check on two files named on the command
 * line. A missing resource or an unusable key becomes TTVSignatureException; a signature that does
 * not match is simply false.
 */
package app.tpm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import ttv.entry.LicensedFeaturesException;
import ttv.entry.ProductLicensedFeatures;
import ttv.entry.TTVSignatureException;

/**
 * Verifies a licence's SHA256withRSA signature with the vendor's public key. The product installs
 * both on its classpath: license.pub, the hex text of the key's X.509 encoding, and license.sig,
 * the signature's raw bytes.
 */
public class SignatureChecker {
    static final String PUBLIC_KEY = "license.pub";
    static final String SIGNATURE = "license.sig";

    /**
     * A wrong argument count only prints usage and returns normally. Unreadable files and checker
     * errors exit with -1.
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("usage: SignatureVerifier <features-file> <signature-file>");
            return;
        }
        byte[] features;
        byte[] signature;
        try {
            features = Files.readAllBytes(Paths.get(args[0]));
            signature = Files.readAllBytes(Paths.get(args[1]));
        } catch (IOException e) {
            System.out.println("cannot read " + e);
            System.exit(-1);
            return;
        }
        try {
            // Prints true or false; a false result still ends normally rather than through exit
            // -1.
            System.out.println("signature verified: " + new SignatureChecker().verify(features, signature));
        } catch (TTVSignatureException e) {
            System.out.println(e.getMessage());
            System.exit(-1);
        }
    }

    /**
     * Verifies the installed signature, license.sig, over the licence's features.
     */
    public boolean verify(ProductLicensedFeatures license) throws TTVSignatureException, LicensedFeaturesException {
        byte[] features;
        try {
            // Any exception from the product, checked or not, becomes LicensedFeaturesException
            // with the original as cause.
            features = license.getFeatures();
        } catch (Exception e) {
            throw new LicensedFeaturesException("cannot get the licensed features", e);
        }
        // Only null is rejected here; an empty array goes on to verification.
        if (features == null) {
            throw new LicensedFeaturesException("the product gives no licensed features");
        }
        // license.sig is read before license.pub, so when both are missing the error names
        // license.sig.
        return verify(features, resource(SIGNATURE));
    }

    /**
     * @return true when the signature is the vendor key's over exactly these features
     */
    public boolean verify(byte[] features, byte[] signature) throws TTVSignatureException {
        try {
            ByteArrayOutputStream key = new ByteArrayOutputStream();
            // The key is read again from the classpath on every call and decoded as ASCII hex. The
            // decoder skips whitespace, so a trailing newline in license.pub does no harm.
            new HexEncoder().decode(new String(resource(PUBLIC_KEY), StandardCharsets.US_ASCII), key);
            Signature verifier = Signature.getInstance("SHA256withRSA");
            // Key bytes that are not a valid X.509 RSA key fail here with a
            // GeneralSecurityException, which the catch below wraps.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key.toByteArray())));
            verifier.update(features);
            // Returns false, not an exception, for a signature made by another key or over other
            // bytes.
            return verifier.verify(signature);
        } catch (IOException | GeneralSecurityException | IndexOutOfBoundsException e) {
            throw new TTVSignatureException(e);
        }
    }

    private static byte[] resource(String name) throws TTVSignatureException {
        // The thread's context class loader decides which classpath supplies both files.
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new TTVSignatureException(name + " is not on the classpath");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new TTVSignatureException("cannot read " + name, e);
        }
    }
}
