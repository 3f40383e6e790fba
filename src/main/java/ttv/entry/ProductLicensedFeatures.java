package ttv.entry;

/**
 * Basic interface for class which returns product feature context which is intended to be signed
 */
public interface ProductLicensedFeatures {
	/**
	 * The returned bytes are what gets verified, so they must be reproducible for the same
	 * features. May throw any Exception.
	 */
	byte[] getFeatures() throws Exception;
}
