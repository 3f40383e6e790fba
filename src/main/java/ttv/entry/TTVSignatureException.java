package ttv.entry;

/**
 * Checked exception declared by the signature verification methods alongside
 * LicensedFeaturesException, so callers can tell signature failures from feature failures by type.
 */
public class TTVSignatureException extends Exception 
{
	/**
     * Constructs a new instance with {@code null} as its detail message. The cause is not initialized, and may subsequently be initialized by a call to {@link #initCause}.
     */
    public TTVSignatureException() 
    {
        super();
    }

    /**
     * Constructs a new instance with the specified detail message. The cause is not initialized, and may subsequently be initialized by a call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
     */
    public TTVSignatureException(final String message) 
    {
        super(message);
    }


    /**
     * Constructs a new instance with the specified cause and a detail message equal to {@code cause.toString()} (which typically contains the class and detail message of {@code cause}).
     *
     * @param cause the cause. The cause is saved for later retrieval by the {@link #getCause()} method. (A {@code null} value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public TTVSignatureException(final Throwable cause) 
    {
        // The message becomes cause.toString() when the cause is not null, so passing a cause
        // alone still gives callers a readable getMessage.
        super(cause);
    }

    /**
     * Constructs a new instance with the specified detail message and cause.
     * 
     * @param message
     *           the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
     * @param cause
     *           the cause. The cause is saved for later retrieval by the {@link #getCause()} method. (A {@code null} value is permitted, and indicates that the cause is nonexistent or
     *           unknown.)
     */
    public TTVSignatureException(final String message, final Throwable cause) 
    {
        // Unlike the cause-only constructor, the message here is kept as given and not derived
        // from the cause.
        super(message, cause);
    }    
}
