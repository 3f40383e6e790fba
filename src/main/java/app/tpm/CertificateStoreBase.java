package app.tpm;

import java.util.Collection;

/**
 * A store of certificates that finds those a selector matches.
 */
public abstract class CertificateStoreBase {
    /**
     * Sets what findMatches searches; a subclass may reject parameters it cannot use.
     */
    public abstract void setStore(StoreParameters store);

    public abstract Collection findMatches(StoreSelector selector) throws StoreException;
}
