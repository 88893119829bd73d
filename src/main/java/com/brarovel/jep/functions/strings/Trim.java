package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Removes white space from a string.
 * <p>
 * This includes spaces, tabs, and all characters with integer values less than the space character.
 */
public class Trim extends UnaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object arg) throws EvaluationException {
		String ls = asString(0, arg);
		// Uses String.trim, which strips chars up to and including the space character from both
		// ends.
		return ls.trim();
	}
}
