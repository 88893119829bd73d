/*
 * Shifts the first argument left by the second, both taken through asInt, returning an int.
 */
package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;

public class LShift extends BinaryFunction {
	private static final long serialVersionUID = 300L;
	@Override
	public Object eval(Object ol, Object or) throws EvaluationException {
		int l = asInt(0,ol);
		int r = asInt(1,or);
		// Java uses only the low five bits of r, so 1<<33 gives 2.
		int res = l<<r;
		return res;
	}
}
