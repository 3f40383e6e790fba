package app.tpm;

/**
 * What a certificate store is made from.
 */
public interface StoreParameters {
}
