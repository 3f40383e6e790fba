/*
 * Runs a fixed three-step exchange with a TPM. The constructor loads a protocol configuration by
 * class name, falling back to FallbackConfig, then loads two key values and a driver. main then
 * calls exchangeKeys, createSession and verifyChallenge in that order. The steps share state
 * through the instance fields and through config, whose file fields carry a key blob,
 * authorization data, a session seed and a quote record to disk and back. exchangeKeys runs first
 * because it replaces null keys with the default yf.f value, which the later steps then pass on.
 * Each step catches both the library exception and any other Exception itself.
 */
package app.tpm;

import java.util.Arrays;

public class TpmClient {

    /**
     * Set once in the constructor; createSession also writes sessionSecret and sessionAuth into it
     * for later use.
     */
    private ProtocolConfig config;
    private edu.mit.csail.tpmj.yf localKey;
    private edu.mit.csail.tpmj.yf remoteKey;
    private edu.mit.csail.tpmj.drivers.f driver;
    /**
     * Eight strings filled once by the static initializer and read by fixed index: 0 prefixes
     * error output, 1 prefixes the verification result, 3 is a charset name, and 6 is the
     * configuration class name.
     */
    private static final String[] STRINGS;

    // decodes the obfuscated string table
    static {
        // Each of the eight slots is filled exactly once, in index order 0 through 7.
        String[] decoded = new String[8];
        String[] target = decoded;
        int index = 0;
        String literal = "";
        // Starting at -1 sends the first finished string to the default branch, which fills slot 0
        // and moves to step 0.
        int step = -1;
        outer: while (true) {
            int currentStep = step;
            char[] chars = literal.toCharArray();
            int len = chars.length;
            int pos = 0;
            int mode;
            // Mode 0 transforms the character at pos; mode 1 checks whether every character has
            // been processed.
            if (len <= 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    int at = pos;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        // The key cycles through five fixed values by position, so positions 0 and
                        // 5 share a key, as do 1 and 6, and so on.
                        switch (pos % 5) {
                            case 0:
                                key = 92;
                                break;
                            case 1:
                                key = 36;
                                break;
                            case 2:
                                key = 47;
                                break;
                            case 3:
                                key = 64;
                                break;
                            default:
                                key = 118;
                                break;
                        }
                        // XOR is its own inverse, so the same key sequence maps the stored text
                        // back to its plain form.
                        chars[at] = (char) (ch ^ key);
                        pos++;
                        if (len != 0) {
                            break;
                        }
                        at = len;
                    }
                    mode = 1;
                    continue;
                }
                // Once pos reaches the length, the transformed characters are interned and stored
                // in the current slot; step then selects the next slot and literal.
                if (len <= pos) {
                    String value = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            literal = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            literal = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            literal = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            literal = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            literal = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            literal = "";
                            step = 6;
                            continue outer;
                        // The last step fills slot 7 and publishes the array to STRINGS, ending
                        // the outer loop.
                        case 6:
                            target[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            literal = "";
                            step = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
    }

    TpmClient() {
        // The flag is read before construction, so a toggle at the end of the constructor cannot
        // affect this value.
        boolean flag = ProtocolConfig.flag;

        config =  null;
        try {
            // Any failure while loading or instantiating the named class, including a failed cast,
            // switches to FallbackConfig, so config is never null afterwards.
            config = (ProtocolConfig) Class.forName(STRINGS[6]).newInstance();

        } catch (Exception e) {
            System.out.println(STRINGS[5]);
            config = new FallbackConfig();
        }

        // load the local and remote key secrets
        localKey = edu.mit.csail.tpmj.ti.a(config.localKeySource, STRINGS[4]);
        remoteKey = edu.mit.csail.tpmj.ti.a(config.remoteKeySource, STRINGS[7]);
        driver = edu.mit.csail.tpmj.r.c();
        // With the flag set, each construction flips the shared FlagState.toggled once.
        if (flag) {
            FlagState.toggled = !FlagState.toggled;
        }
    }

    public static void main (String[] args) {
        // The three steps depend on order: keys defaulted in exchangeKeys are reused by the other
        // two.
        TpmClient client = new TpmClient();
        try {
            client.exchangeKeys();
            client.createSession();
            client.verifyChallenge();
        }
        catch(edu.mit.csail.tpmj.a e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    /*
    create a new key through the TPM and store the returned key blob
    and the data used to encode the key secrets
    */
    private void exchangeKeys() throws edu.mit.csail.tpmj.a {
          try {
            byte remoteKeyVoidable = 0;

            // The byte becomes 1 only for a remoteKey that is present and differs from the default
            // yf.f value.
            if (remoteKey != null && !remoteKey.equals(edu.mit.csail.tpmj.yf.f)) {
              remoteKeyVoidable = 1;
            }

            // parameters for new key
            edu.mit.csail.tpmj.ef params =
              edu.mit.csail.tpmj.ab.a(
                (short) 17,
                0,
                remoteKeyVoidable);

            // One response value, resp.b().b(), is combined with both keys below and is also
            // written to authDataFile.
            edu.mit.csail.tpmj.eg resp =
              new edu.mit.csail.tpmj.xd(edu.mit.csail.tpmj.yf.f).a(driver).a_5();

            // Null keys are replaced before calling a() on them, and the replacement persists in
            // the field for later steps.
            if (localKey == null) {
              localKey = edu.mit.csail.tpmj.yf.f;
            }
            byte[] localKeyApp = edu.mit.csail.tpmj.li.c(resp.b().b(), localKey.a());

            if (remoteKey == null) {
              remoteKey = edu.mit.csail.tpmj.yf.f;
            }
            byte[] remoteKeyApp = edu.mit.csail.tpmj.li.c(resp.b().b(), remoteKey.a());

            // build the key creation request
            edu.mit.csail.tpmj.je createReq =
              new edu.mit.csail.tpmj.je(localKeyApp, remoteKeyApp, params);

            // send the request to the TPM
            edu.mit.csail.tpmj.xh createResp =
              (edu.mit.csail.tpmj.xh) edu.mit.csail.tpmj.o.a(driver, createReq, localKey);
            // These returned bytes are what gets written to keyBlobFile.
            byte[] remoteKeyKey = createResp.c_3();

            // store the returned key blob in file
            edu.mit.csail.tpmj.ni.a(config.keyBlobFile, remoteKeyKey);

            // store authorization data back to file
            edu.mit.csail.tpmj.ni.a(config.authDataFile, resp.b().b());
          }
          catch (edu.mit.csail.tpmj.a e) {
            // Library failures go to the ti.a handler; any other exception is printed with the
            // STRINGS[0] prefix, and the method then returns normally.
            edu.mit.csail.tpmj.ti.a(e);
          }
          catch (Exception e) {
            System.err.println(STRINGS[0] + e);
            e.printStackTrace();
          }
    }

    /*
    derive a session seed, store it, load it back through the TPM and
    use the resulting key handle
    */
    void createSession() {
      // The pass value is used both to derive the seed and to authorize the two calls on the
      // loaded handle.
      edu.mit.csail.tpmj.yf pass = edu.mit.csail.tpmj.ti.a(config.sessionPassSource);
      config.sessionSecret = edu.mit.csail.tpmj.ti.a(config.sessionSecretSource);
      config.sessionAuth = new edu.mit.csail.tpmj.zf(config.sessionSecret.a());

      try {
        byte[] sessionSeed =
          edu.mit.csail.tpmj.x.a(localKey, remoteKey, pass, config.sessionAuth).g().a();
        // The seed goes to disk and is read back, so the handle below comes from the file
        // contents, not the in-memory array.
        edu.mit.csail.tpmj.ni.a(config.sessionSeedFile, sessionSeed);

        // load the stored seed through the TPM
        byte[] blob = edu.mit.csail.tpmj.ni.a(config.sessionSeedFile);
        int keyHandle = edu.mit.csail.tpmj.ab.b(1073741824, blob, remoteKey);

        // Each of the two calls has its own try, so a failure in the first still lets the second
        // run.
        try {
          edu.mit.csail.tpmj.ab.a(keyHandle, pass);
        }
        catch (edu.mit.csail.tpmj.a e) {
          edu.mit.csail.tpmj.ti.a(e);
        }
        try {
          edu.mit.csail.tpmj.z.a(keyHandle, pass, edu.mit.csail.tpmj.yf.f, new int[] {0});
        }
        catch (edu.mit.csail.tpmj.a e) {
          edu.mit.csail.tpmj.ti.a(e);
        }
      }
      catch (edu.mit.csail.tpmj.a e) {
        edu.mit.csail.tpmj.ti.a(e);
      }
      catch (Exception e) {
        System.err.println(STRINGS[0] + e);
        e.printStackTrace();
      }
    }

    /*
    create and load a key, store its handle together with the returned data,
    read both back and print the verification result
    */
    private void verifyChallenge() {
      boolean flag = ProtocolConfig.flag;
      byte[] quoteNonce;
      int keyHandle;
      boolean result;
      // Signing and encryption both use remoteKey, which is the default yf.f when no remote key
      // was loaded.
      edu.mit.csail.tpmj.yf keyUsedToSign = remoteKey;
      edu.mit.csail.tpmj.yf keyUsedToEncrypt = keyUsedToSign;
      edu.mit.csail.tpmj.yf quotePassword = edu.mit.csail.tpmj.ti.a(config.quotePasswordSource);

      try {
        final short keyLen = (short) 16;
        final edu.mit.csail.tpmj.yf wrapPassword = null;
        keyHandle = edu.mit.csail.tpmj.ab.b(
            1073741824,
            edu.mit.csail.tpmj.ab.a(
                1073741824,
                keyUsedToSign, quotePassword, wrapPassword,
                keyLen,
                0).a(),
            keyUsedToEncrypt);

        quoteNonce = edu.mit.csail.tpmj.ab.a(keyHandle, quotePassword).a();

        // The handle is stored as decimal text; for example, handle 12345 gives the five bytes
        // "12345".
        byte[] khBytes = Integer.toString(keyHandle).getBytes(STRINGS[3]);

        // An int needs at most 11 characters including a minus sign, so the length fits in the
        // single signed leading byte.
        final int keyHandleLen = khBytes.length;

        // one length byte, then the key handle text, then the data
        byte[] quoteBytesUsed = 
              new byte
                  [
                      keyHandleLen
                      + 1
                      + quoteNonce.length
                  ];

        // Layout example: a 5-digit handle and a 20-byte nonce give 26 bytes, with [0]=5, [1..5]
        // the digits and [6..25] the nonce.
        quoteBytesUsed[0] = (byte) keyHandleLen;

        // copy the key handle text after the length byte
        for (int bytePosi = 0; bytePosi < keyHandleLen; ++bytePosi) {
          quoteBytesUsed[bytePosi + 1] = khBytes[bytePosi];
          // When the flag is set, each copy loop stops after its first byte, and the remaining
          // positions stay zero.
          if (flag) {
            break;
          }
        }

        // copy the data after the key handle text
        for (int bytePosi = 0; bytePosi < quoteNonce.length; ++bytePosi) {
          quoteBytesUsed[bytePosi + 1 + keyHandleLen] = quoteNonce[bytePosi];
          if (flag) {
            break;
          }
        }

        // write the key handle and data to file
        edu.mit.csail.tpmj.ni.a(config.quoteFile, quoteBytesUsed);

        // read them back from file
        quoteBytesUsed = edu.mit.csail.tpmj.ni.a(config.quoteFile);

        byte[] quoteFileBytes = quoteBytesUsed;
        // get the size off the front of the byte array
        int size = quoteBytesUsed[0];

        // endIndex marks the first nonce byte; with size 5 it is 6, so the digits come from [1,
        // 6).
        int endIndex = size + 1;

        // the key handle text follows the leading byte
        quoteBytesUsed = Arrays.copyOfRange 
          (
            quoteBytesUsed,
            1,
            endIndex
          );
        final String keyHandleStr = new String(quoteBytesUsed, STRINGS[3]);
        // The reloaded handle must parse as a decimal int, or NumberFormatException reaches the
        // generic handler below.
        final int keyHandleReloaded = Integer.parseInt(keyHandleStr);

        // the data starts after the length byte and the key handle text
        final byte[] quoteReload = Arrays.copyOfRange(quoteFileBytes, endIndex, quoteFileBytes.length);

        edu.mit.csail.tpmj.eg quoteResponse = new edu.mit.csail.tpmj.eg();
        // The reloaded nonce bytes are read into a fresh eg object starting at offset 0.
        quoteResponse.a(quoteReload, 0);

        // getBytes without a charset uses the platform default, unlike the handle text, which uses
        // the charset named in STRINGS[3].
        final byte[] validKey = STRINGS[2].getBytes();

        result
            = edu.mit.csail.tpmj.ab.a(
                    quoteResponse,
                    edu.mit.csail.tpmj.ab.c(keyHandleReloaded, validKey, quotePassword),
                    validKey);

        // The boolean result is printed after the STRINGS[1] prefix.
        System.out.println(STRINGS[1] + result);
      }
      catch (edu.mit.csail.tpmj.a e) {
        edu.mit.csail.tpmj.ti.a(e);
      }
      catch (Exception e) {
        System.err.println(STRINGS[0] + e);
        e.printStackTrace();
      }
    }

}
