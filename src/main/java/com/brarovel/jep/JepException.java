package com.brarovel.jep;

/**
 * The base class of the exceptions thrown by Jep.
 */
public class JepException extends Exception {
	private static final long serialVersionUID = 300L;

	public JepException() {
		super();
	}

	public JepException(String message) {
		super(message);
	}

	public JepException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The message becomes the cause's toString, as Exception does, not just its message.
	 */
	public JepException(Throwable cause) {
		super(cause);
	}
}
