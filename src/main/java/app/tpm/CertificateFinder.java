/*
 * Takes the collection out of CollectionParameters once, at construction, and filters it with a
 * CertificateSelector, keeping matches in the collection's iteration order.
 */
package app.tpm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds the items of a collection that a selector matches.
 */
public class CertificateFinder {
    private final Collection collection;

    public CertificateFinder(CollectionParameters parameters) {
        this.collection = parameters.getCollection();
    }

    public Collection find(CertificateSelector selector) {
        // Each call gives a new list, which is empty when the collection is empty or nothing
        // matches.
        List result = new ArrayList();
        for (Object item : collection) {
            if (selector.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
