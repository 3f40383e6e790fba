/*
 * A checked exception with no message or cause, declared by CertificateStoreBase.findMatches.
 */
package app.tpm;

public class StoreException extends Exception {
}
