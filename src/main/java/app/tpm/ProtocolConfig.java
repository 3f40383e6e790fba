package app.tpm;

import edu.mit.csail.tpmj.yf;
import edu.mit.csail.tpmj.zf;

/**
 * TpmClient's settings: the sources of its secrets and the files it writes.
 */
public class ProtocolConfig {
    public static boolean flag;

    /**
     * Each is null until set; FallbackConfig gives every source and file a name.
     */
    public String localKeySource;
    public String remoteKeySource;
    public String sessionPassSource;
    public String sessionSecretSource;
    public String quotePasswordSource;
    public String keyBlobFile;
    public String authDataFile;
    public String sessionSeedFile;
    public String quoteFile;
    /**
     * FallbackConfig sets neither of these, so both stay null until assigned.
     */
    public yf sessionSecret;
    public zf sessionAuth;
}
