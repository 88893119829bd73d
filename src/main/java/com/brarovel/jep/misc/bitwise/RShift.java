/*
 * Shifts the first argument right by the second, both taken through asInt, returning an int.
 */
package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;

public class RShift extends BinaryFunction {
	private static final long serialVersionUID = 300L;
	@Override
	public Object eval(Object ol, Object or) throws EvaluationException {
		int l = asInt(0,ol);
		int r = asInt(1,or);
		// The sign bit is copied in, so -8>>1 gives -4.
		int res = l>>r;
		return res;
	}
}
