package ttv.entry;

import app.tpm.SigningKeyGenerator;

/**
 * Command-line facade for signing key generation.
 */
public class GenerateSigningKey 
{
	/**
	 * Entry-point
	 * 
	 * @param args
	 *            - command-line arguments, passed through unchanged
	 */
	public static void main(String[] args) 
	{
		// Arguments go through untouched, so usage and validation are whatever SigningKeyGenerator
		// defines.
		SigningKeyGenerator.main(args);
	}

}
