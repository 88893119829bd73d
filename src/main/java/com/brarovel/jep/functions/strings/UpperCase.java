/*
 * Converts its single argument to a string and uppercases it with String.toUpperCase, which
 * follows the default locale's rules.
 */
package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Returns a string in uppercase.
 */
public class UpperCase extends UnaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object arg) throws EvaluationException {
		String s = asString(0, arg);
		return s.toUpperCase();
	}
}
