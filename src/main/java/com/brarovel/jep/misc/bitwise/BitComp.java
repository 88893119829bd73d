/*
 * Evaluates bitwise complement of one argument taken through asInt, returning an int.
 */
package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

public class BitComp extends UnaryFunction {
	private static final long serialVersionUID = 300L;
	@Override
	public Object eval(Object or) throws EvaluationException {
		int r = asInt(0,or);
                // ~r equals -r-1, so 5 gives -6.
                int res = ~r;
		return res;
	}
}
