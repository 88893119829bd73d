package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.NaryFunction;

import java.text.MessageFormat;

/**
 * Returns all characters from a specified point in a string through to a specified
 * end point.
 * <p>
 * The specified start and end points are <em>indexes</em> of the characters.
 * For example substring("abcdef",0,3)=="abc"
 * <p>
 * This method is similar to the Java String.substring method.
 * {@link com.brarovel.jep.functions.strings.Mid}
 * 
 */

public class Substring extends NaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public boolean checkNumberOfParameters(int numP) {
		// Two arguments take the rest of the string; three give an explicit end index.
		return (numP == 2 || numP == 3);
	}

	@Override
	public Object eval(Object[] args) throws EvaluationException {
		String ls = asString(0,args[0]);
		int len = ls.length();
		int start = asStrictInt(1,args[1]);
		// Start equal to the length is allowed and gives the empty string.
		if (start > len || start < 0)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"),
				toString(args), start));
		if (args.length == 2)
			return ls.substring(start);
		int end = asStrictInt(2,args[2]);
		// End is exclusive and must not precede start: substring("abcdef",2,2) gives "".
		if(end < start || end > len)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"),
				toString(args), end));
		return ls.substring(start,end);
	}

}
