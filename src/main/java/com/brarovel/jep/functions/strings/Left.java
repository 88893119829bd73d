/*
 * Returns the first num characters of the first argument converted to a string; a negative count
 * raises an index error naming the call and its arguments.
 */
package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.BinaryFunction;

import java.text.MessageFormat;

/**
 * Returns the specified left-most portion of a string.
 */
public class Left extends BinaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object l, Object r) throws EvaluationException {
		String ls = asString(0, l);
		int num = asStrictInt(1, r);
		if (num < 0)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"),
				toString(l, r), num));
		// Counts past the end are clamped rather than rejected, so left("abc",5) gives "abc".
		if (num > ls.length())
			return ls;
		return ls.substring(0, num);
	}
}
