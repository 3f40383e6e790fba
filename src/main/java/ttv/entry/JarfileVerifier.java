package ttv.entry;

import java.io.IOException;

import app.tpm.JarVerifier;

/**
 * Facade to expose JAR signature verification functionality.
 */
public class JarfileVerifier 
{
	/**
	 * Entry-point
	 * 
	 * @param args
	 *            - command-line arguments, passed through unchanged
	 */
	public static void main(String[] args) 
	{
		JarVerifier.main(args);
	}
	
	/**
	 * Verifies the signature of the JAR at the given path.
	 * @param jarPath
	 * @return
	 * true if verification succeeded
	 * @throws IOException 
	 */
	public static boolean verifyjar(String jarPath) throws IOException
	{
	    // Only the signature is checked here; use the two-argument overload to control certificate
	    // checking.
	    return JarVerifier.verifyJarSignature(jarPath); 
	}
	
	/**
	 * Verifies the JAR at the given path.
	 * @param jarPath
	 * @param checkCerts
	 * @return
	 * true if verification succeeded
	 * @throws IOException 
	 */
	public static boolean verifyjar(String jarPath, boolean checkCerts) throws IOException
	{
	    // The result and any IOException come straight from JarVerifier.verifyJar with no extra
	    // handling here.
	    return JarVerifier.verifyJar(jarPath, checkCerts); 
	}

}
