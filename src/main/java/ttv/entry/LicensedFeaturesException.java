/*
 * Checked exception that SignatureVerifier's verify methods declare; its constructors pass any
 * message and cause to Exception unchanged.
 */
package ttv.entry;

public class LicensedFeaturesException extends Exception {

	public LicensedFeaturesException() {
	}

	public LicensedFeaturesException(String message) {
		super(message);
	}

	public LicensedFeaturesException(Throwable cause) {
		super(cause);
	}

	public LicensedFeaturesException(String message, Throwable cause) {
		super(message, cause);
	}

}
