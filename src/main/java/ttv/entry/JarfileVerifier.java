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
	    // The class-path check stays as last set (on at first); use the two-argument overload to
	    // choose it.
	    return JarVerifier.verifyJarSignature(jarPath); 
	}
	
	/**
	 * Verifies the JAR at the given path.
	 * @param jarPath
	 * @param checkClassPath
	 * @return
	 * true if verification succeeded
	 * @throws IOException 
	 */
	public static boolean verifyjar(String jarPath, boolean checkClassPath) throws IOException
	{
	    // The result and any IOException come straight from JarVerifier.verifyJar with no extra
	    // handling here.
	    return JarVerifier.verifyJar(jarPath, checkClassPath); 
	}

}
