/*
 * End-to-end tests of licence checking. A new RSA vendor key signs the features, and install
 * writes the key's hex text and the signature into a temporary folder. Each check then runs with
 * that folder on the thread's context class loader, or, for the install validator, on the class
 * path of a child JVM. The tests expect only the exact features to verify, missing files and
 * failing products to raise the stated exceptions, and the validator to exit with zero only for a
 * matching installation.
 */
package app.tpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ttv.entry.LicensedFeaturesException;
import ttv.entry.LicensingInstallValidator;
import ttv.entry.ProductLicensedFeatures;
import ttv.entry.SignatureVerifier;
import ttv.entry.TTVSignatureException;

class LicensingTest {
    /**
     * The exact bytes that are signed; changing a single bit must make verification fail.
     */
    static final byte[] FEATURES = "product=toolkit;seats=5\n".getBytes(StandardCharsets.UTF_8);
    static KeyPair vendor;

    @TempDir
    Path folder;

    /** The product's part: its licensed features, registered as a service where the test says. */
    public static class Product implements ProductLicensedFeatures {
        /**
         * Returns the shared array itself, so the tests flip bits only in a clone.
         */
        public byte[] getFeatures() {
            return FEATURES;
        }
    }

    @BeforeAll
    static void makeVendorKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // One 2048-bit vendor key, made once and shared by all tests.
        generator.initialize(2048);
        vendor = generator.generateKeyPair();
    }

    static byte[] sign(byte[] data) throws Exception {
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(vendor.getPrivate());
        signer.update(data);
        return signer.sign();
    }

    /** Installs the vendor's public key, as GenerateSigningKey gives its text, and the signature. */
    void install(byte[] signature) throws Exception {
        KeyPairHandler handler = new DefaultKeyPairHandler();
        handler.setKeyPair(vendor);
        // Writes the hex text with a trailing newline, which the key decoding must tolerate.
        Files.writeString(folder.resolve("license.pub"), handler.publicKeyText + "\n");
        // Each call overwrites both files, so a test can reinstall a different signature.
        Files.write(folder.resolve("license.sig"), signature);
    }

    <T> T withFolderOnClasspath(Callable<T> job) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        // The current loader stays the parent, so the test's own classes still load; the folder
        // adds license.pub, license.sig and any service files.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { folder.toUri().toURL() }, before)) {
            thread.setContextClassLoader(loader);
            return job.call();
        } finally {
            // Restored in finally, so a failing job does not leave the folder on the context
            // loader for later tests.
            thread.setContextClassLoader(before);
        }
    }

    @Test
    void verifiesTheVendorsSignatureOverExactlyTheFeatures() throws Exception {
        byte[] signature = sign(FEATURES);
        install(signature);
        SignatureVerifier verifier = new SignatureVerifier();
        assertTrue(withFolderOnClasspath(() -> verifier.verifySignature(FEATURES, signature)));
        byte[] changed = FEATURES.clone();
        // Flips the lowest bit of byte 5. One bit then differs from the signed text, and the
        // result must be false rather than an error.
        changed[5] ^= 1;
        assertFalse(withFolderOnClasspath(() -> verifier.verifySignature(changed, signature)));
        // verify(Product) gets FEATURES from the product and reads the signature just installed as
        // license.sig.
        assertTrue(withFolderOnClasspath(() -> verifier.verify(new Product())));
    }

    @Test
    void missingKeyAndFeaturesAreErrors() throws Exception {
        SignatureVerifier verifier = new SignatureVerifier();
        byte[] signature = sign(FEATURES);
        // Before install the folder is empty, so the missing key or signature must raise
        // TTVSignatureException.
        assertThrows(TTVSignatureException.class,
                () -> withFolderOnClasspath(() -> verifier.verifySignature(FEATURES, signature)));
        install(signature);
        // A product whose features call throws a checked IOException; verify must report it as
        // LicensedFeaturesException.
        ProductLicensedFeatures broken = () -> {
            throw new IOException("features store unreadable");
        };
        assertThrows(LicensedFeaturesException.class, () -> withFolderOnClasspath(() -> verifier.verify(broken)));
    }

    @Test
    void installValidatorExitsZeroOnlyForAValidInstallation() throws Exception {
        Path services = Files.createDirectories(folder.resolve("META-INF/services"));
        // Registers Product in the form ServiceLoader reads: a file named after the interface,
        // with one class name per line.
        Files.writeString(services.resolve(ProductLicensedFeatures.class.getName()), Product.class.getName() + "\n");
        install(sign(FEATURES));
        assertEquals(0, runValidator());
        // Reinstalls a signature over other features, so the registered Product no longer verifies
        // and the exit code must be nonzero.
        install(sign("product=toolkit;seats=500\n".getBytes(StandardCharsets.UTF_8)));
        assertNotEquals(0, runValidator());
    }

    int runValidator() throws Exception {
        // The child JVM gets the test's class path plus the folder, so it finds the service file,
        // license.pub and license.sig as resources.
        String classPath = System.getProperty("java.class.path") + File.pathSeparator + folder;
        Process validator = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, LicensingInstallValidator.class.getName()).redirectErrorStream(true).start();
        // stderr is merged into stdout. Reading this one stream to its end echoes all output and
        // keeps a full error pipe from stalling the child.
        System.out.print(new String(validator.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Returns the child's exit code once the process ends; its output has already been read in
        // full.
        return validator.waitFor();
    }
}
