/*
 * Command-line tool that checks a license store's signature, loads the licensed features and
 * writes them out with a fingerprint line appended. main runs these steps in order and returns
 * before writing if verification or loading fails. The fingerprint comes from HardwareFingerprint
 * when a certain file exists; otherwise it is a digest over a fixed number and the device
 * identity. File names, messages, the charset and the digest algorithm all come from the strings
 * table built in the static initializer.
 */
package app.tpm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ttv.entry.ProductLicensedFeatures;
import ttv.entry.SignatureVerifier;

public class LicenseFingerprint {

	public static void main(String argv[]) {
		
		boolean status = true;

		// 1) verify the signature on the provided license store
		if (!verifySignature2()) {
			System.out.println(strings[3]);
			status = false;
		}

		// 2) load the licensed features
		ProductLicensedFeatures hw = null;
		try {
			hw = FeatureStore.loadFeatures();
		} catch (Exception except) {
			except.printStackTrace();
			status = false;
		}
		// Both a failed signature check and a failed load stop here, so hw is non-null below.
		if (status == false)
			return;

		// 3) write out the license store with the fingerprint appended
		byte[] rawLicenseStore = null;
		try {
			rawLicenseStore = hw.getFeatures();
		} catch (Exception except) {
		}
		
		byte[] signedlicenseStore = appendSignature(rawLicenseStore);
		// The labelled block lets the write be skipped with break when appending returned null and
		// FeatureStore.flag is false.
		writeStore: {
			if (signedlicenseStore == null) {
				System.out.println(strings[6]);
				if (!FeatureStore.flag)
					break writeStore;
			}

			String filename = strings[5];
			try {
				FileOutputStream f = new FileOutputStream(filename);
				f.write(signedlicenseStore);
				f.close();
			} catch (Exception except2) {
				System.out.println(strings[2] + filename);
			}
			System.out.println(strings[4] + filename);
		}
		System.exit(0);
	}

	/*
	 * Computes a device-specific hardware fingerprint.
	 */
	public static byte[] computeFingerprint() {
		// Whether the file named strings[13] exists chooses the hardware path; otherwise the
		// device identity is hashed.
		if (new File(strings[13]).exists()) {
			try {
				HardwareFingerprint fpTsc = new HardwareFingerprint();
				return fpTsc.compute();
			} catch (NoSuchAlgorithmException e) {
				System.out.println(strings[12]);
				e.printStackTrace();
				return null;
			}
		} else {
			byte deviceId[] = null;
			try {
				deviceId = (new DeviceIdentity()).read().getBytes(strings[1]);
			} catch (IOException exc) {
				exc.printStackTrace();
			}
			try {
				MessageDigest md = MessageDigest.getInstance(strings[14]);
				// The fixed number's decimal text is hashed first, so a digest is still produced
				// when the identity could not be read and deviceId stays null.
				md.update((new Integer(574395038).toString())
						.getBytes(strings[1]));
				if (deviceId != null)
					md.update(deviceId);
				return md.digest();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static byte[] appendSignature(byte licenseStore[]) {
		boolean f = FeatureStore.flag;
		byte fp[] = computeFingerprint();
		// The appended line is strings[0], then the value returned for fp, then a newline, encoded
		// with the charset in strings[1].
		String str = strings[0]
				+ edu.mit.csail.tpmj.ki.b(fp) + "\n";
		byte byteStr[] = null;
		try {
			byteStr = str.getBytes(strings[1]);
		} catch (UnsupportedEncodingException exc) {
			exc.printStackTrace();
			return null;
		}
		// The result holds the store bytes followed by the encoded line: a 100-byte store and a
		// 40-byte line give 140 bytes.
		byte res[] = new byte[licenseStore.length + byteStr.length];
		for (int i = 0; i < licenseStore.length; i++) {
			res[i] = licenseStore[i];
			if (f)
				break;
		}
		for (int i = 0; i < byteStr.length; i++) {
			res[licenseStore.length + i] = byteStr[i];
			if (f)
				break;
		}
		return res;
	}

	/**
	 * Reads the license store and its signature and verifies the signature.
	 */
	static boolean verifySignature2() {
		try {
			byte licenseStore[] = null;
			try {
				File f = new File(strings[8]);
				// The file length, cast to int, sets the buffer size.
				int size = (int) f.length();
				FileInputStream fis = new FileInputStream(f);
				licenseStore = new byte[size];
				fis.read(licenseStore);
				fis.close();
			} catch (IOException e) {
				System.out.println(strings[9]);
				e.printStackTrace();
				// An unreadable store or signature file ends the process with status -1 instead of
				// returning false.
				System.exit(-1);
			}
			byte signature[] = null;
			try {
				File f = new File(strings[10]);
				int size = (int) f.length();
				FileInputStream fis = new FileInputStream(f);
				signature = new byte[size];
				fis.read(signature);
				fis.close();
			} catch (Exception exc) {
				System.out.println(strings[11]);
				exc.printStackTrace();
				System.exit(-1);
			}
			SignatureVerifier sv = new SignatureVerifier();
			return sv.verifySignature(licenseStore, signature);
		} catch (Exception exc) {
			System.out.println(strings[7]);
			exc.printStackTrace();
		}

		return false;
	}

	private static final char cookie[]=new char[]{'r',3,'@','}','o'};
	private final static String strings[];
	static {
		// Each entry is XORed character by character with cookie, cycling through its five
		// characters, and then interned. The indexes used above refer to positions in this array.
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String temp[] = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char prev[] = encoded[n].toCharArray();
			for (int i = 0; i < prev.length; i++) {
				prev[i] = (char) (prev[i] ^ cookie[i%cookie.length]);
			}
			temp[n] = new String(prev).intern();
		}
		strings = temp;
	}
}
