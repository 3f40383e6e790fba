/*
 * Certificate store that accepts only CollectionParameters as configuration and answers
 * certificate queries through a CertificateFinder built from them. setStore must run before
 * findMatches, which otherwise dereferences a null handler. Matches are copied into a new HashSet,
 * so duplicate results collapse into one.
 */
package app.tpm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CertificateStoreSelector extends CertificateStoreBase {
    private CertificateFinder handler;
    private static final String prefix;

    @Override
    public void setStore(StoreParameters store) {
        // Any other parameter type, and null, is rejected with the decoded prefix followed by the
        // expected class name.
        if (!(store instanceof CollectionParameters)) {
            throw new IllegalArgumentException(
                    prefix
                            + CollectionParameters.class.getName() + "");
        }
        this.handler = new CertificateFinder((CollectionParameters) store);
    }

    @Override
    public Collection findMatches(StoreSelector selector) throws StoreException {
        // Selectors of any other type, and null, get the shared immutable empty set instead of an
        // error.
        if (!(selector instanceof CertificateSelector)) {
            return Collections.EMPTY_SET;
        }

        CertificateSelector certSelector = (CertificateSelector) selector;
        Set result = new HashSet();

        result.addAll(this.handler.find(certSelector));

        return result;
    }

    // Decodes the message prefix
    static {
        // Applies the positional mask cycle 70, 83, 79, 36, 11 once at class load to build the
        // message prefix.
        char[] decodedChars = "".toCharArray();
        int charIndex = 0;
        int length = decodedChars.length;
        char[] charArray = decodedChars;
        while (charIndex < length) {
            char ch = charArray[charIndex];
            char mask;
            switch (charIndex % 5) {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 79;
                    break;
                case 3:
                    mask = 36;
                    break;
                default:
                    mask = 11;
                    break;
            }
            charArray[charIndex] = (char) (ch ^ mask);
            ++charIndex;
        }

        String decodedString = new String(decodedChars).intern();
        prefix = decodedString;

    }
}
