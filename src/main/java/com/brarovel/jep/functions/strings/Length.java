/*
 * Converts its single argument to a string and returns its count of UTF-16 char units, boxed as an
 * Integer.
 */
package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Returns the length of a string.
 */
public class Length extends UnaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object arg) throws EvaluationException {
		String s = asString(0, arg);
		return s.length();
	}
}
