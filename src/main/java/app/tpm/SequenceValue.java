package app.tpm;

/**
 * A SEQUENCE of the values in a list.
 */
public class SequenceValue extends Asn1Sequence {
    public SequenceValue(ValueList values) {
        // Elements are encoded in list order.
        super(values);
    }
}
