/*
 * An ASN.1 GeneralizedTime made from a Date, as TimestampRecord holds.
 */
package app.tpm;

import java.util.Date;

import org.bouncycastle.asn1.ASN1GeneralizedTime;

/**
 * An ASN.1 GeneralizedTime.
 */
public class DateValue extends ASN1GeneralizedTime {
    public DateValue(Date date) {
        super(date);
    }
}
