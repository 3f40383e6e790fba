/*
 * Unchecked exception holding a message and an optional cause, which it keeps in its own field.
 */
package app.tpm;

public class VerifyException extends RuntimeException {
	Throwable cause;
    
    public VerifyException(String message, Throwable t) {
		super(message);
		this.cause = t;
	}

    public VerifyException(String message) {
    	super(message);
    }
	
	/**
	 * Returns the stored field, so the cause is null after the message-only constructor.
	 */
	@Override
	public Throwable getCause() {
		return cause;
	}

}
