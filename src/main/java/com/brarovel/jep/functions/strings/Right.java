/*
 * Returns the last num characters of the first argument converted to a string; a negative count
 * raises an index error, and a count beyond the length returns the whole string.
 */
package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.BinaryFunction;

import java.text.MessageFormat;

/**
 * Returns the specified right-most portion of a string.
 */
public class Right extends BinaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(Object l, Object r) throws EvaluationException {
		String ls = asString(0, l);
		int num = asStrictInt(1, r);
		if (num < 0)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"),
				toString(l, r), num));
		if (num > ls.length())
			return ls;
		// The start index is length minus num, so right("abcdef",2) starts at 4 and gives "ef"; a
		// count of 0 gives "".
		return ls.substring(ls.length() - num);
	}
}
