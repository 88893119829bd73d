package com.brarovel.jep.functions.strings;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.NaryFunction;

import java.text.MessageFormat;

/**
 * Returns a portion of a string starting at a specified point.
 * <p>
 * Note that this implementation uses Java <b>character/String indexing</b>
 * which starts from zero.
 */
public class Mid extends NaryFunction {
	private static final long serialVersionUID = 330L;

	/**
	 * Default constructor.
	 */
	public Mid() {
		super(3);
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.functions.NaryFunction#eval(java.lang.Object[])
	 */
	@Override
	public Object eval(Object[] args) throws EvaluationException {
		String ls = asString(0,args[0]);
		int len = ls.length();
		int start = asStrictInt(1,args[1]);
		// Start may equal the length, which yields the empty string.
		if(start <0 || start > len)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"), 
				toString(args),start));
		int nc = asStrictInt(2,args[2]);
		if(nc < 0)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRange"), 
				toString(args),nc));
		// A count running past the end is clipped: mid("abc",1,5) gives "bc".
		if(start+nc > len)
			return ls.substring(start);
		else
			return ls.substring(start,start+nc);
	}
	
}
