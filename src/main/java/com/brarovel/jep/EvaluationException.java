package com.brarovel.jep;

/**
 * Thrown when an expression cannot be evaluated.
 */
public class EvaluationException extends JepException {
	private static final long serialVersionUID = 300L;

	public EvaluationException(String message) {
		super(message);
	}

	/**
	 * Wraps another exception, keeping its message.
	 */
	public EvaluationException(Throwable cause) {
		// The cause must not be null, since its message is read here.
		super(cause.getMessage(), cause);
	}
}
