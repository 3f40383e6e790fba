package app.tpm;

/**
 * A time stamp.
 */
public interface TimestampInfo {
}
