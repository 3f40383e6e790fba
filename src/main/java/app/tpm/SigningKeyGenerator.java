/*
 * Command-line program that registers CryptoProvider, generates a key pair and hands it to a
 * KeyPairHandler, then prints the handler's text forms of both keys. The constructor loads the
 * handler class named in the string table by reflection, falling back to DefaultKeyPairHandler
 * when that fails. The handler also supplies the key size. generateKeyPair ends the JVM with
 * status 0 on success and -1 on a provider or algorithm lookup failure.
 */
package app.tpm;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

public class SigningKeyGenerator{

        public static int launchCount;
        /**
         * Receives the generated pair, supplies keySize beforehand, and exposes publicKeyText and
         * privateKeyText for printing.
         */
        private KeyPairHandler generator;
        private static final String[] strings;

            public SigningKeyGenerator()
            {
                int launchIndex = launchCount;
                generator = null;
                try
                {
                    // Class.newInstance needs an accessible no-argument constructor. Any failure,
                    // including a class that is not a KeyPairHandler (ClassCastException from the
                    // cast), prints strings[0] and switches to the default handler.
                    generator = (KeyPairHandler)Class.forName(strings[1]).newInstance();
                }
                catch(Exception e)
                {
                    System.out.println(strings[0]);
                    generator = new DefaultKeyPairHandler();
                }
                if(RuntimeFlags.active)
                {
                    launchIndex++;
                    launchCount = launchIndex;
                }
            }

        public static void main(String args[])
            {
                int launchIndex = launchCount;
                // Registration comes first because generateKeyPair asks for its algorithm from a
                // named provider, which throws NoSuchProviderException if that provider is not
                // installed.
                Security.addProvider(new CryptoProvider());
                SigningKeyGenerator keyGenerator = new SigningKeyGenerator();
                keyGenerator.generateKeyPair();


                System.out.println(strings[8]);
                if(launchIndex != 0)
                    RuntimeFlags.active = !RuntimeFlags.active;
            }

        private void generateKeyPair()
            {
                try
                {
                    // Algorithm and provider names come from strings[4] and strings[7]. The key
                    // size is read from the handler, and a new SecureRandom supplies the
                    // randomness.
                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(strings[4], strings[7]);
                    keyPairGenerator.initialize(generator.keySize, new SecureRandom());
                    // The pair must reach the handler before the print below, which reads the
                    // handler's text fields rather than the pair itself.
                    generator.setKeyPair(keyPairGenerator.generateKeyPair());

                    System.out.println(strings[6] + generator.publicKeyText + strings[3] + generator.privateKeyText);
                    System.exit(0);
                }
                catch(NoSuchProviderException e)
                {
                    // Each lookup failure prints a message and the stack trace, then exits with
                    // status -1.
                    System.out.println(strings[2]);
                    e.printStackTrace();
                    System.exit(-1);
                }
                catch(NoSuchAlgorithmException e)
                {
                    System.out.println(strings[5]);
                    e.printStackTrace();
                    System.exit(-1);
                }
            }

    // Decodes the string table
    static {
        // Uses the mask cycle 52, 88, 114, 100, 24, without the one-character special case. States
        // -1 through 7 fill slots 0 to 8, and strings is assigned only after the ninth slot is
        // written.
        String[] decodedStrings = new String[9];
        int index = 0;
        String rawString = "";
        int state = -1;

        decodeLoop:
        do {
            char[] c = rawString.toCharArray();
            int charLength = c.length;
            int j = 0;
            while (j < charLength) {
                char ch = c[j];
                char mask;
                switch (j % 5) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 100;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                c[j] = (char) (ch ^ mask);
                ++j;
            }

            String decodedString = new String(c).intern();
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
                    strings = decodedStrings;
                    break decodeLoop;
            }
        } while (true);
    }
}
