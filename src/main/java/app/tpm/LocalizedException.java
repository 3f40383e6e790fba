/*
 * Runtime exception that keeps a resource bundle name, key, locale and class loader alongside its
 * message. buildMessage joins these fields into a description and caches it in message. The fields
 * are final, so the cached text stays consistent with them.
 */
package app.tpm;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

public class LocalizedException extends RuntimeException {
	protected final String bundleName, key;
	protected final ClassLoader classLoader;
	protected final Locale locale;

	public LocalizedException(String msg, String bundleName, String key,
			Locale locale, ClassLoader classLoader) {
		super(msg);
		this.bundleName = bundleName;
		this.key = key;
		this.locale = locale;
		this.classLoader = classLoader;
	}

	public LocalizedException(String msg, Throwable e, String bundleName,
			String key, Locale locale, ClassLoader classLoader) {
		super(msg, e);
		this.bundleName = bundleName;
		this.key = key;
		this.locale = locale;
		this.classLoader = classLoader;
	}

	public String getKey() {
		return key;
	}

	public String getBundleName() {
		return bundleName;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public Locale getLocale() {
		return locale;
	}

	private String message = null;

	public String buildMessage() {
		int mode = MessageSettings.mode;
		if (message != null)
			return message;

		// Built only on the first call. The key, bundle name and locale are joined with strings[1]
		// to strings[3] as separators, and a null locale appears as "null".
		message = strings[1] + key + strings[2] + bundleName + strings[3] + locale
				+ "";
		// Only a URLClassLoader exposes its URLs; each URL is appended followed by a space.
		if (classLoader instanceof URLClassLoader) {
			URL[] urls = ((URLClassLoader) classLoader).getURLs();
			message += strings[0];
			for (int i = 0; urls.length != i; i++) {
				message += urls[i] + " ";
				if (mode != 0)
					break;
			} 
		} 
		return message;
	} 
	private static final char cookie[]=new char[]{'O','\f',21,'<','1'};
	private final static String strings[];
	static {
		// Each entry is XORed with cookie by position modulo five and then interned, giving the
		// separators used in buildMessage.
		String encoded[] = { "", "", "", "" };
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
