/*
 * An immutable holder of a GeneralizedTime and a status. The status may be null, which the tests
 * treat as no status through TimestampWrapper.
 */
package app.tpm;

/**
 * A time with an optional status value.
 */
public class TimestampRecord {
    private final DateValue time;
    private final CounterValue status;

    public TimestampRecord(DateValue time, CounterValue status) {
        this.time = time;
        this.status = status;
    }

    public DateValue getTime() {
        return time;
    }

    public CounterValue getStatus() {
        return status;
    }
}
