/*
 * Evaluates bitwise XOR of two arguments, each taken through asInt, returning an int.
 */
package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;

public class BitXor extends BinaryFunction {
	private static final long serialVersionUID = 300L;
	@Override
	public Object eval(Object ol, Object or) throws EvaluationException {
		int l = asInt(0,ol);
		int r = asInt(1,or);
		// For example 6^3 gives 5.
		int res = l^r;
		return res;
	}
}
