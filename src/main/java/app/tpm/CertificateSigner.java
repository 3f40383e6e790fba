/*
 * Builds and signs X.509 certificates. The setters write serial number, validity dates,
 * extensions, subject key and signature algorithm into a shared CertificateInfoBuilder. generate
 * then DER-encodes the built to-be-signed structure, signs those bytes with a
 * java.security.Signature, and wraps the to-be-signed data, the algorithm identifier and the
 * signature bit string into a certificate object. setAlgorithm must run before any generate
 * overload, because generate reads signatureOid, algorithmName and signatureAlgorithm, and only
 * setAlgorithm assigns them. A static initializer fills a string table (messages, a default
 * provider name, OID strings) and a table mapping normalized algorithm names to OIDs.
 */
package app.tpm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Hashtable;

public class CertificateSigner {
    /**
     * Accumulates the to-be-signed fields: every setter writes here and generate reads from it.
     * Fields set before one generate call therefore carry over to the next until reset replaces
     * the builder.
     */
    private CertificateInfoBuilder builder = new CertificateInfoBuilder();
    /**
     * Set by setAlgorithm and dereferenced by generate, so calling generate before setAlgorithm
     * fails with a NullPointerException.
     */
    private AlgorithmOid signatureOid;
    /**
     * Algorithm identifier with a NULL parameters value. The same object goes into the
     * to-be-signed data through builder.setSignature and into the outer certificate sequence, so
     * both copies match.
     */
    private SignatureAlgorithm signatureAlgorithm;
    /**
     * Keeps the name exactly as passed to setAlgorithm, without normalization. generate retries
     * with it when the provider does not accept the OID string.
     */
    private String algorithmName;
    /**
     * Maps normalized algorithm names to OID objects. The static initializer fills it once,
     * putting each of six OID strings under two successive keys.
     */
    private static Hashtable algorithms;
    /**
     * Twelve decoded strings. Slots 0 to 5 serve as exception messages and the default provider
     * name; slots 6 to 11 are the OID strings placed in the algorithm table.
     */
    private static final String[] strings;

    /**
     * Replaces the builder, which drops every accumulated field, including the signature
     * algorithm. signatureOid and algorithmName survive the reset, so call setAlgorithm again to
     * put the algorithm back into the to-be-signed data.
     */
    public void reset() {
        builder = new CertificateInfoBuilder();
    }

    /**
     * Wraps the value as an ASN.1 integer; no range or sign check is made here.
     */
    public void setSerialNumber(BigInteger serialNumber) {
        builder.setSerialNumber(new IntegerValue(serialNumber));
    }

    public void addExtension(CertificateExtension extension) {
        builder.addExtension(extension);
    }

    public void setNotBefore(Date date) {
        builder.setNotBefore(new TimeValue(date));
    }

    public void setNotAfter(Date date) {
        builder.setNotAfter(new TimeValue(date));
    }

    public void addCriticalExtension(CertificateExtension extension) {
        builder.addCriticalExtension(extension);
    }

    public void setSubjectPublicKey(PublicKey publicKey) {
        try {
            // Parses the key's standard encoding from getEncoded as an ASN.1 sequence, so the
            // subject public key info comes from the key's own encoding rather than being rebuilt
            // field by field.
            PublicKeyInfo keyInfo = new PublicKeyInfo(
                    (Asn1Sequence) new Asn1Reader(new ByteArrayInputStream(publicKey.getEncoded())).readObject());

            builder.setSubjectPublicKeyInfo(keyInfo);
        } catch (Exception e) {
            throw new IllegalArgumentException(strings[1] + e.toString());
        }
    }

    public void setAlgorithm(String algorithm) {
        // Assigned before validation, so even a name rejected below replaces the previous raw
        // name.
        algorithmName = algorithm;
        // The lookup uses the normalized name, so any spellings that StringUtil.normalize maps to
        // the same key select the same OID.
        signatureOid = (AlgorithmOid) algorithms.get(StringUtil.normalize(algorithm));
        // An unknown name throws before the builder is touched, so the builder keeps any
        // previously set signature algorithm.
        if (signatureOid == null){
            throw new IllegalArgumentException(strings[0]);
        }
        signatureAlgorithm = new SignatureAlgorithm(signatureOid, new NullValue());
        builder.setSignature(signatureAlgorithm);
    }

    /**
     * Uses the default provider name from strings[2]. A NoSuchProviderException is rethrown as the
     * unchecked SecurityException, so callers of the two provider-less overloads need not declare
     * it.
     */
    public X509Certificate generate(PrivateKey key) throws SecurityException, SignatureException, InvalidKeyException {
        try {
            return generate(key, strings[2], null);
        } catch (NoSuchProviderException e) {
            throw new SecurityException(strings[3]);
        }
    }


    /**
     * Same as the one-argument form, but the caller's randomness source reaches initSign.
     */
    public X509Certificate generate(PrivateKey key, SecureRandom random) throws SecurityException, SignatureException, InvalidKeyException {
        try {
            return generate(key, strings[2], random);
        } catch (NoSuchProviderException e) {
            throw new SecurityException(strings[3]);
        }
    }


    /**
     * Caller-chosen provider; a NoSuchProviderException propagates unchanged.
     */
    public X509Certificate generate(PrivateKey key, String provider) throws  NoSuchProviderException, SecurityException, SignatureException, InvalidKeyException {
        return generate(key, provider, null);
    }

    public X509Certificate generate(PrivateKey key, String provider, SecureRandom random) throws  NoSuchProviderException, SecurityException, SignatureException, InvalidKeyException {
        Signature sig = null;

        // First asks the provider for the dotted OID string. If the provider has no alias for it,
        // the name originally given to setAlgorithm is tried. Only if both lookups fail is a
        // SecurityException thrown, carrying the second failure.
        try {
            sig = Signature.getInstance(signatureOid.getId(), provider);
        } catch (NoSuchAlgorithmException e) {
            try {
                sig = Signature.getInstance(algorithmName, provider);
            } catch (NoSuchAlgorithmException ae) {
                throw new SecurityException(strings[5] + ae.toString());
            }
        }

        // A non-null SecureRandom is handed to initSign; with null, the provider picks its own
        // source.
        if (random != null) {
            sig.initSign(key, random);
            if (ProcessFlags.level != 0) {
                sig.initSign(key);
            }
        } else {
            sig.initSign(key);
        }

        // The structure is built only after initSign succeeds, so an unusable key fails with
        // InvalidKeyException before any building work.
        CertificateInfo tbsCert = builder.build();

        try {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();

            // Encodes into memory. The signature covers exactly these bytes, and the same tbsCert
            // object is placed in the outer sequence, so the stored certificate carries the data
            // that was signed.
            DerWriter aOut = new DerWriter(bOut);

            aOut.writeObject(tbsCert);

            sig.update(bOut.toByteArray());

            // Assembles the three-element X.509 certificate sequence in its required order:
            // to-be-signed data, signature algorithm, then the signature as a bit string.
            ValueList sigCert = new ValueList();

            sigCert.add(tbsCert);
            sigCert.add(signatureAlgorithm);
            sigCert.add(new BitStringValue(sig.sign()));

            return new CertificateImpl(new CertificateData(new SequenceValue(sigCert)));
        } catch (Exception e) {
            throw new SecurityException(strings[4] + e);
        }
    }

    // Decodes the string table, then fills the algorithm lookup table
    static {
        // Slots fill in order 0 to 11; after each pass, index equals state plus one.
        String[] decodedStrings = new String[12];
        int index = 0;
        String rawString = "";
        int state = -1;

        decodeLoop:
        do {
            char[] chars = rawString.toCharArray();
            int length = chars.length;
            // A one-character input first gets an extra XOR with 0x28, then the positional mask.
            if (length == 1) {
                chars[0] ^= 0x28;
            }
            int innerIndex = 0;
            while (innerIndex < length) {
                char ch = chars[innerIndex];
                char mask;
                // The masks cycle through 77, 70, 68, 78, 40. For example, position 7 gives 7 % 5
                // = 2, so mask 68. XOR is its own inverse, so applying the same cycle twice
                // restores the input.
                switch (innerIndex % 5) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 70;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                chars[innerIndex] = (char) (ch ^ mask);
                ++innerIndex;
            }

            String decodedString = new String(chars).intern();

            // State starts at -1, which falls into default and writes slot 0. Case k writes slot k
            // + 1, so case 10 writes slot 11, the last of twelve.
            switch (state) {
                default:
                    decodedStrings[index] = decodedString;
                    index = 1;
                    state = 0;
                    rawString = "";
                    break;
                case 0:
                    decodedStrings[index] = decodedString;
                    index = 2;
                    state = 1;
                    rawString = "";
                    break;
                case 1:
                    decodedStrings[index] = decodedString;
                    index = 3;
                    state = 2;
                    rawString = "";
                    break;
                case 2:
                    decodedStrings[index] = decodedString;
                    index = 4;
                    state = 3;
                    rawString = "";
                    break;
                case 3:
                    decodedStrings[index] = decodedString;
                    index = 5;
                    state = 4;
                    rawString = "";
                    break;
                case 4:
                    decodedStrings[index] = decodedString;
                    index = 6;
                    state = 5;
                    rawString = "";
                    break;
                case 5:
                    decodedStrings[index] = decodedString;
                    index = 7;
                    state = 6;
                    rawString = "";
                    break;
                case 6:
                    decodedStrings[index] = decodedString;
                    index = 8;
                    state = 7;
                    rawString = "";
                    break;
                case 7:
                    decodedStrings[index] = decodedString;
                    index = 9;
                    state = 8;
                    rawString = "";
                    break;
                case 8:
                    decodedStrings[index] = decodedString;
                    index = 10;
                    state = 9;
                    rawString = "";
                    break;
                case 9:
                    decodedStrings[index] = decodedString;
                    index = 11;
                    state = 10;
                    rawString = "";
                    break;
                case 10:
                    decodedStrings[index] = decodedString;
                    // strings is published once all twelve slots hold values and before the table
                    // is filled, because the puts below read strings[6] to strings[11].
                    strings = decodedStrings;
                    algorithms = new Hashtable();
                    String rawKey = "";
                    int keyState = -1;
                    // Keys are decoded with the same masks. States -1 through 10 make twelve puts,
                    // two consecutive keys per OID, using strings 11, 7, 9, 6, 8 and 10 in that
                    // order.
                    do {
                        char[] keyChars = rawKey.toCharArray();
                        int keyLength = keyChars.length;
                        if (keyLength == 1) {
                            keyChars[0] ^= 0x28;
                        }
                        int keyIndex = 0;
                        while (keyIndex < keyLength) {
                            char keyChar = keyChars[keyIndex];
                            char keyMask;
                            switch (keyIndex % 5) {
                                case 0:
                                    keyMask = 77;
                                    break;
                                case 1:
                                    keyMask = 70;
                                    break;
                                case 2:
                                    keyMask = 68;
                                    break;
                                case 3:
                                    keyMask = 78;
                                    break;
                                default:
                                    keyMask = 40;
                                    break;
                            }
                            keyChars[keyIndex] = (char) (keyChar ^ keyMask);
                            ++keyIndex;
                        }

                        String decodedKey = new String(keyChars).intern();

                        switch (keyState) {
                            default:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[11]));
                                rawKey = "";
                                keyState = 0;
                                break;
                            case 0:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[11]));
                                rawKey = "";
                                keyState = 1;
                                break;
                            case 1:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[7]));
                                rawKey = "";
                                keyState = 2;
                                break;
                            case 2:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[7]));
                                rawKey = "";
                                keyState = 3;
                                break;
                            case 3:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[9]));
                                rawKey = "";
                                keyState = 4;
                                break;
                            case 4:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[9]));
                                rawKey = "";
                                keyState = 5;
                                break;
                            case 5:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[6]));
                                rawKey = "";
                                keyState = 6;
                                break;
                            case 6:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[6]));
                                rawKey = "";
                                keyState = 7;
                                break;
                            case 7:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[8]));
                                rawKey = "";
                                keyState = 8;
                                break;
                            case 8:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[8]));
                                rawKey = "";
                                keyState = 9;
                                break;
                            case 9:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[10]));
                                rawKey = "";
                                keyState = 10;
                                break;
                            case 10:
                                algorithms.put(decodedKey, new AlgorithmOid(strings[10]));
                                // The labeled break leaves both loops at once and ends class
                                // initialization.
                                break decodeLoop;
                        }
                    } while (true);
            }
        } while (true);
    }


}
