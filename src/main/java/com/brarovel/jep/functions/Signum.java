package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;

/** 
 * JEP function signum.
 * Returns -1 for negative numbers, +1 for positive numbers 
 * and 0 otherwise.
 */
public class Signum extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		// Non-numbers are rejected with a parameter error.
		final double d = asDouble(0, arg);
		// Returns a Double, so signum(0) gives 0.0 and NaN stays NaN.
		return Math.signum(d);
	}

	@Override
	public double evaluate(final double val) {
		return Math.signum(val);
	}

}
