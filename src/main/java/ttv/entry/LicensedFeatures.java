package ttv.entry;

import app.tpm.LicenseFingerprint;

/**
 * Static facade; every method delegates to LicenseFingerprint and adds no logic of its own.
 */
public class LicensedFeatures {
	/**
	 * Entry-point
	 * 
	 * @param args
	 *            - command-line arguments, passed through unchanged
	 */
	public static void main(String[] args) {
		LicenseFingerprint.main(args);
	}

	public static byte[] getFingerprint() {
		return LicenseFingerprint.computeFingerprint();
	}
	
	/**
	 * Combines the fingerprint with the passed bytes.
	 * @param in - bytes to append fingerprint to
	 */
	public static byte[] appendFingerprint(byte[] in) {
		// The combined bytes come from LicenseFingerprint, so their layout and null handling are
		// defined there.
		return LicenseFingerprint.appendSignature(in);
	}
}
