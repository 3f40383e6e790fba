/*
 * A certificate validity time made from a Date, for CertificateInfoBuilder's validity setters.
 */
package app.tpm;

import java.util.Date;

import org.bouncycastle.asn1.x509.Time;

/**
 * A certificate time.
 */
public class TimeValue extends Time {
    public TimeValue(Date date) {
        super(date);
    }
}
