package app.tpm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import java.util.Base64;

/**
 * This class demonstrates how to perform application-level jar verification.
 */
public class JarVerifier {
    private static boolean checkClassPath;
    private static final X509Certificate[] trustedCerts;
    public static int abortFlag = 0;
    private static final String[] strings;

    /* Strings and trusted certificates are stored encoded and decoded at class load */
    static {
	strings = new String[] {
		xorDecode(toChars("")),
		xorDecode(toChars("")),
		xorDecode(toChars("")),
		xorDecode(toChars("")) };
	checkClassPath = true;
	trustedCerts = new X509Certificate[] {
		decodeCertificate(xorDecode(toChars(""))),
		decodeCertificate(xorDecode(toChars(""))) };
    }

    /**
     * Verify a jar file by checking all signed entries
     * 
     * @param jarPath absolute path to a jar file
     * @param checkCP specifies wether the functions need to check for jar file to be in class path
     * or not
     * @return true if the jar is signed by a trusted certificate
     */
    public static boolean verifyJar(String jarPath, boolean checkCP) throws IOException {
	checkClassPath = checkCP;
	return verifyJarSignature(jarPath);
    }


    /**
     * The method exposes jar verification logic
     * 
     * @param jarPath path to jar file
     * @return true or false, based on if everything is okay with the file's certificate.
     */
    public static boolean verifyJarSignature(String jarPath) throws IOException {
	int abort = abortFlag;
	try (JarFile jarFile = new JarFile(jarPath)) {
	    boolean goodJar = false;
	    Manifest man;
	    try {
		man = jarFile.getManifest();
		if (man == null) {
		    goodJar = false;
		}
	    } catch (IOException ioe) {
		throw new SecurityException(ioe);
	    }
	    List<JarEntry> entries = new ArrayList<JarEntry>();

	    Enumeration<JarEntry> e = jarFile.entries();

	    while (e.hasMoreElements()) {
		JarEntry entry = e.nextElement();
		if (!entry.getName().startsWith(strings[0])) {
		    try {
			entries.add(entry);
			InputStream is = jarFile.getInputStream(jarFile.getEntry(entry.getName()));

			byte[] data = new byte[8192];
			while (is.read(data, 0, data.length) != -1) {
			    // the entry must be read fully before its certificates are available
			}
			is.close();
		    } catch (IOException ioe) {
			throw new SecurityException(ioe);
		    }
		}
		if (abort != 0) {
		    RuntimeFlags.toggled = !RuntimeFlags.toggled;
		    break;
		}
	    }

	    for (JarEntry entry : entries) {
		if (!entry.isDirectory()) {

		    Certificate[] certs = entry.getCertificates();

		    if ((certs == null) || (certs.length == 0)) {
			goodJar = false;
			break;
		    }
		    certs = buildCertChain(certs);
		    boolean trusted = false;
		    for (int i = 0; i < certs.length; i++) {
			if (isTrusted((X509Certificate) certs[i])) {
			    trusted = true;
			    if (abort == 0)
				break;
			}
			if (abort != 0)
			    break;
		    }
		    goodJar = trusted && abort == 0;
		    if (!goodJar)
			break;
		}
		if (abort != 0)
		    break;
	    }
	    if (goodJar & checkClassPath) {
		URL invokedJarUrl = new File(jarPath).toURI().toURL();
		boolean invokedJarOnClassPath = false;
		URL[] classPath = ((URLClassLoader) ClassLoader.getSystemClassLoader()).getURLs();
		for (int i = 0; i < classPath.length; i++) {
		    if (classPath[i].toString().equalsIgnoreCase(invokedJarUrl.toString()))
			invokedJarOnClassPath = true;
		    if (abort != 0)
			break;
		}
		if (!invokedJarOnClassPath)
		    goodJar = false;
	    }
	    return goodJar;
	}
    }

    /**
     * Decodes a Base64 encoded X.509 certificate
     * 
     * @param certAscii the Base64 encoded certificate
     * @return X509Certificate
     */
    private synchronized static X509Certificate decodeCertificate(String certAscii) {
	try {
	    Base64.Decoder base64Decoder = Base64.getMimeDecoder();
	    ByteArrayInputStream certAsciiInputStream = new ByteArrayInputStream(base64Decoder.decode(certAscii));

	    X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance(strings[2])
		    .generateCertificate(certAsciiInputStream);

	    certAsciiInputStream.close();
	    return x509Certificate;
	} catch (CertificateException e) {
	    throw new AssertionError(e);
	} catch (IOException e) {
	    throw new AssertionError(e);
	}
    }

    /**
     * Return true if the certificate is on the list of the trusted CA
     *
     * @param cert the certificate to check
     * @return true iff the certificate is trusted
     */
    private static boolean isTrusted(X509Certificate cert) {
	int abort = abortFlag;
	for (int i = 0; i < trustedCerts.length; i++) {
	    if ((cert.getSubjectDN().equals(trustedCerts[i].getSubjectDN()))
		    && (cert.equals(trustedCerts[i]))) {
		return true;
	    }
	    if (abort != 0)
		break;
	}
	for (int i = 0; i < trustedCerts.length; i++) {
	    if (cert.getIssuerDN().equals(trustedCerts[i].getSubjectDN())) {
		try {
		    cert.verify(trustedCerts[i].getPublicKey());
		    /*
		     * The certificate is verified by a trusted CA
		     */
		    return true;
		} catch (Exception e) {
		}
	    }
	    if (abort != 0)
		break;
	}
	return false;
    }

    private static Certificate[] buildCertChain(Certificate[] certs) {
	int abort = abortFlag;
	List<Certificate> certChain = new ArrayList<Certificate>();
	boolean linked = true;
	for (int i = 0; i < certs.length - 1; i++) {
	    if (!((X509Certificate) certs[i + 1]).getSubjectDN().equals(
		    ((X509Certificate) certs[i]).getIssuerDN())) {
		if (linked)
		    certChain.add(certs[i]);
		linked = true;
	    } else if (!isSignedBy(certs[i], certs[i + 1])) {
		linked = false;
	    }
	    if (abort != 0)
		break;
	}
	if (linked)
	    certChain.add(certs[certs.length - 1]);

	Certificate[] newCerts = new Certificate[certChain.size()];
	int c = 0;
	for (Certificate certificate : certChain) {
	    newCerts[c++] = certificate;
	    if (abort != 0)
		break;
	}
	return newCerts;
    }

    private static boolean isSignedBy(Certificate cert, Certificate issuer) {
	try {
	    cert.verify(issuer.getPublicKey());
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    public static void main(String[] arg) {
	int abort = abortFlag;
	if (arg.length != 1) {
	    printUsage();
	    System.exit(0);
	}
	boolean checkResult = false;	    
	try {
	    checkClassPath = false;
	    checkResult = JarVerifier.verifyJarSignature(arg[0]);
	    System.out.println(strings[3] + checkResult);
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	    System.exit(-1);
	}
	System.exit(0);
	if (RuntimeFlags.toggled) {
	    abort++;
	    abortFlag = abort;
	}
    }

    public static void printUsage() {
	System.out.println(strings[1]);
    }

    private static char[] toChars(String s) {
	char[] chars = s.toCharArray();
	if (chars.length == 1) {
	    chars[0] ^= 0x54;
	}
	return chars;
    }

    private static String xorDecode(char[] chars) {
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 35;
		break;
	    case 1:
		key = 7;
		break;
	    case 2:
		key = 33;
		break;
	    case 3:
		key = 35;
		break;
	    default:
		key = 84;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }

}
