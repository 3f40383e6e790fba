package app.tpm;

import java.util.Collection;

/**
 * A certificate store made from a collection.
 */
public class CollectionParameters implements StoreParameters {
    private final Collection collection;

    public CollectionParameters(Collection collection) {
        // Kept by reference, so a store built on it sees later changes.
        this.collection = collection;
    }

    public Collection getCollection() {
        return collection;
    }
}
