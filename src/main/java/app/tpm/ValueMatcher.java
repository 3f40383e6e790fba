package app.tpm;

/**
 * The certificate matcher of a LicenseFilter.
 */
public class ValueMatcher extends CertificateSelector {
}
