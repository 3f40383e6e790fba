/*
 * An immutable pair of certificates that compares by value. Equality depends on order, so (a, b)
 * and (b, a) differ.
 */
package app.tpm;

import java.security.cert.X509Certificate;
import java.util.Objects;

/**
 * A pair of certificates.
 */
public class FilterEntry {
    private final X509Certificate firstValue;
    private final X509Certificate secondValue;

    public FilterEntry(X509Certificate firstValue, X509Certificate secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public X509Certificate getFirstValue() {
        return firstValue;
    }

    public X509Certificate getSecondValue() {
        return secondValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FilterEntry)) {
            return false;
        }
        FilterEntry other = (FilterEntry) obj;
        // Objects.equals lets either certificate be null: entries with null in the same slot are
        // equal.
        return Objects.equals(firstValue, other.firstValue) && Objects.equals(secondValue, other.secondValue);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries hash alike.
        return Objects.hash(firstValue, secondValue);
    }
}
