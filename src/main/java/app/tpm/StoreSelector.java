package app.tpm;

/**
 * A filter that selects items of a certificate store.
 */
public interface StoreSelector extends Filter {
}
