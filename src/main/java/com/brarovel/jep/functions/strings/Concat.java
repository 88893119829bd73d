package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.NaryBinaryFunction;

/**
 * Concatenates two objects.
 * <p>
 * Implemented as a binary function so each step has two operands.
 * Arguments are cast to String and concatenated with the
 * String concatenation operator (+).
 */
public class Concat extends NaryBinaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object l, Object r) throws EvaluationException {
		return concat(l,r);
	}

	/**
	 * Concatenate two objects l and r and return the result 
	 * as a string.
	 * 
	 * @param l first object
	 * @param r second object
	 * @return concatenated string
	 * @throws EvaluationException if either argument cannot be cast to String
	 */
	public String concat(Object l, Object r) throws EvaluationException {
		// The position -1 is passed for both operands rather than a real argument index.
		String ls = asString(-1,l);
		String rs = asString(-1,r);
		// Concatenation order follows the operands: concat("ab","cd") gives "abcd".
		return ls + rs;
	}

}
