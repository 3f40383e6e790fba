package app.tpm;

import java.util.Locale;

public class StringUtil {
    /**
     * The lookup key of a name: upper case, whatever the default locale.
     */
    public static String normalize(String name) {
        // Locale.ROOT keeps "i" becoming "I" even under a Turkish default locale.
        return name.toUpperCase(Locale.ROOT);
    }
}
