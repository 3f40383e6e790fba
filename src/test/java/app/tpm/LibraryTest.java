/*
 * Unit tests for the package's helpers: hex encoding and decoding, selecting certificates from a
 * collection store, matching certificate pairs, timestamps with and without a status, localized
 * exception messages, and the key check in CertificateSigner. Two certificates, loaded once from
 * certificates.pem next to the test class, serve as fixtures; matchers built from their subjects
 * tell them apart.
 */
package app.tpm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LibraryTest {
    static X509Certificate first;
    static X509Certificate second;

    @BeforeAll
    static void loadCertificates() throws Exception {
        // The resource must hold at least two certificates with different subjects. Otherwise
        // get(1) fails, or the pair tests cannot tell the two apart.
        try (InputStream in = LibraryTest.class.getResourceAsStream("certificates.pem")) {
            List<X509Certificate> certificates = new ArrayList<>();
            CertificateFactory.getInstance("X.509").generateCertificates(in)
                    .forEach(c -> certificates.add((X509Certificate) c));
            first = certificates.get(0);
            second = certificates.get(1);
        }
    }

    /**
     * Accepts only certificates whose subject equals the given one's. The selector's other
     * criteria stay unset, so they accept anything.
     */
    static ValueMatcher subject(X509Certificate certificate) {
        ValueMatcher matcher = new ValueMatcher();
        matcher.setSubject(certificate.getSubjectX500Principal());
        return matcher;
    }

    @Test
    void hexEncodesAndDecodesSkippingWhitespace() throws Exception {
        HexEncoder encoder = new HexEncoder();
        byte[] data = { 0x00, (byte) 0xff, 0x1a };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding writes two lowercase hex characters per byte and returns how many it wrote: 3
        // bytes give 6.
        assertEquals(6, encoder.encode(data, 0, data.length, out));
        assertEquals("00ff1a", out.toString(StandardCharsets.US_ASCII));

        out.reset();
        // Decoding skips spaces, tabs and line breaks, accepts either case and returns the number
        // of bytes written. Here "F\tf" becomes the one byte 0xff.
        assertEquals(3, encoder.decode(" 00 F\tf\n1A \r\n", out));
        assertArrayEquals(data, out.toByteArray());

        out.reset();
        byte[] text = "x00 ff 1a\n".getBytes(StandardCharsets.US_ASCII);
        // Offset 1 skips the leading x, so the range form must honour both off and length.
        assertEquals(3, encoder.decode(text, 1, text.length - 1, out));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    void storeSelectorFindsTheMatchingCertificate() throws Exception {
        CertificateStoreSelector store = new CertificateStoreSelector();
        // Asking for second's subject must return a collection holding only that certificate.
        store.setStore(new CollectionParameters(List.of(first, second)));
        assertEquals(List.of(second), new ArrayList<>(store.findMatches(subject(second))));

        // The store must reject any StoreParameters other than CollectionParameters with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> store.setStore(new StoreParameters() {
        }));
    }

    @Test
    void licenseFilterMatchesPairs() {
        LicenseFilter filter = new LicenseFilter();
        // A pair matches only when each matcher accepts its own slot: first in the first slot and
        // second in the second.
        filter.setFirstMatcher(subject(first));
        filter.setSecondMatcher(subject(second));
        assertTrue(filter.matches(new FilterEntry(first, second)));
        assertFalse(filter.matches(new FilterEntry(second, second)));
        assertFalse(filter.matches(new FilterEntry(first, first)));
        // A bare certificate is not a FilterEntry, so it must not match.
        assertFalse(filter.matches(first));

        LicenseFilter exact = new LicenseFilter();
        // With a whole entry set as the filter, matching must follow FilterEntry.equals, so the
        // swapped pair fails.
        exact.setFilter(new FilterEntry(first, second));
        assertTrue(exact.matches(new FilterEntry(first, second)));
        assertFalse(exact.matches(new FilterEntry(second, first)));
    }

    @Test
    void timestampGivesItsDateAndStatus() {
        // A fixed instant. A TimestampWrapper built from a date and the status 7 must give both
        // back.
        Date date = new Date(1700000000000L);
        TimestampWrapper stamp = new TimestampWrapper(date, 7);
        assertEquals(date, stamp.getDate());
        assertTrue(stamp.hasStatus());
        assertEquals(7, stamp.getValue());

        // A record with a null status: hasStatus must be false, and getValue must throw
        // IllegalStateException rather than return a default.
        TimestampWrapper unstamped = new TimestampWrapper(new TimestampRecord(new DateValue(date), null));
        assertFalse(unstamped.hasStatus());
        assertThrows(IllegalStateException.class, unstamped::getValue);
    }

    @Test
    void localizedExceptionNamesBundleKeyLocaleAndClassPath() throws Exception {
        URL url = new URL("file:/opt/product/messages.jar");
        try (URLClassLoader loader = new URLClassLoader(new URL[] { url })) {
            String message = new LocalizedException("failed", "product.Messages", "licence.expired", Locale.GERMANY,
                    loader).buildMessage();
            // The message must name the key, the bundle, the locale as de_DE and the loader's URL.
            assertTrue(message.contains("licence.expired") && message.contains("product.Messages")
                    && message.contains("de_DE") && message.contains(url.toString()), message);
        }
    }

    @Test
    void certificateSignerTakesOnlyDerEncodedKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A small RSA key from the JCA generator, which the signer must accept.
        generator.initialize(1024);
        CertificateSigner signer = new CertificateSigner();
        signer.setSubjectPublicKey(generator.generateKeyPair().getPublic());

        PublicKey notDer = new PublicKey() {
            public String getAlgorithm() {
                return "RSA";
            }

            public String getFormat() {
                return "X.509";
            }

            public byte[] getEncoded() {
                return new byte[] { 0x02, 0x01, 0x05 };
            }
        };
        // A key that reports the X.509 format but whose encoding is not a usable key structure
        // must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> signer.setSubjectPublicKey(notDer));
    }
}
