package ttv.entry;

import app.tpm.SignatureChecker;

/**
 * Facade to expose signature verification functionality.
 */
public class SignatureVerifier 
{
	/**
	 * Entry-point
	 * 
	 * @param args
	 *            - command-line arguments, passed through unchanged
	 */
	public static void main(String[] args) 
	{
		SignatureChecker.main(args);
	}
	
	/**
	 * Verifies the signature of a license.
	 * @param license
	 * 
	 * @return true, if the signature is verified, false otherwise
	 * 
	 * @throws TTVSignatureException
	 * @throws LicensedFeaturesException 
	 */
	public boolean verify(ProductLicensedFeatures license) throws TTVSignatureException, LicensedFeaturesException {
		// A new SignatureChecker is created per call, so no checker state carries between
		// verifications.
		return new SignatureChecker().verify(license);
	}
	
	/**
	 * Verifies the signature of the specified bytes
	 * @param features
	 * @param signature
	 * @return
	 * @throws TTVSignatureException
	 * @throws LicensedFeaturesException
	 */
	public boolean verifySignature(byte[] features, byte[] signature) throws TTVSignatureException, LicensedFeaturesException {
		// Both arrays go to SignatureChecker unchanged; order matters, features first, signature
		// second.
		return new SignatureChecker().verify(features, signature);
	}
}
