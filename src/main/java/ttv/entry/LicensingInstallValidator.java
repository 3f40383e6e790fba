package ttv.entry;

import app.tpm.LicensingInstallChecker;

/**
 * Command-line facade for licensing installation validation.
 */
public class LicensingInstallValidator 
{
	/**
	 * Entry-point
	 * 
	 * @param args
	 *            - command-line arguments, passed through unchanged
	 */
	public static void main(String[] args) 
	{
		// Exit status and output are whatever LicensingInstallChecker.main produces.
		LicensingInstallChecker.main(args);
	}

}
