package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;

import java.text.MessageFormat;

/**
 * Thrown when a function is given an argument it cannot use, for example
 * a string where a number is required.
 * <p>
 * Positions are 0-based (the first argument is 0); the message shows them
 * counting from 1. A position of -1 means the argument is not identified.
 */
public class IllegalParameterException extends EvaluationException {
	private static final long serialVersionUID = 300L;

	/**
	 * Argument of the wrong type.
	 * @param function the function
	 * @param pos position of the argument, 0-based, or -1
	 * @param expected the type expected
	 * @param actual the argument, may be null
	 */
	public IllegalParameterException(final PostfixMathCommandI function, final int pos, final Class<?> expected, final Object actual) {
		// Only the simple name of the expected class goes into the message, such as Vector.
		this(function, pos,
				MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.OfType"), expected.getSimpleName()), //$NON-NLS-1$
				actual);
	}

	/**
	 * Argument not as expected.
	 * @param function the function
	 * @param pos position of the argument, 0-based, or -1
	 * @param expected description of what was expected, such as "an integer"
	 * @param actual the argument, may be null
	 */
	public IllegalParameterException(final PostfixMathCommandI function, final int pos, final String expected, final Object actual) {
		// Positions are shown counting from 1, so pos 0 is reported as the first argument. A
		// negative pos selects the message without a position.
		super(pos < 0
				? MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.MessageNoPosition"), //$NON-NLS-1$
						function.getName(), expected, describe(actual))
				: MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.Message"), //$NON-NLS-1$
						function.getName(), pos + 1, expected, describe(actual)));
	}

	/**
	 * Argument the function cannot use, without saying what was expected.
	 * @param function the function
	 * @param pos position of the argument, 0-based, or -1
	 * @param actual the argument, may be null
	 */
	public IllegalParameterException(final PostfixMathCommandI function, final int pos, final Object actual) {
		// The same position rule as above, but the message gives no expected description.
		super(pos < 0
				? MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.InvalidNoPosition"), //$NON-NLS-1$
						function.getName(), describe(actual))
				: MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.Invalid"), //$NON-NLS-1$
						function.getName(), pos + 1, describe(actual)));
	}

	/** The value and its type, or null. */
	private static String describe(final Object actual) {
		// A null argument has no class to report, so it gets its own text instead of value and
		// type.
		if (actual == null)
			return JepMessages.getString("functions.IllegalParameterException.Null"); //$NON-NLS-1$
		// The argument's toString goes into the message, so a large vector appears in full.
		return MessageFormat.format(JepMessages.getString("functions.IllegalParameterException.Value"), //$NON-NLS-1$
				actual.toString(), actual.getClass().getSimpleName());
	}
}
