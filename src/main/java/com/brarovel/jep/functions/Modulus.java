package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;

/**
 * The % operator and mod function: the remainder of the division of two numbers,
 * as Java's % operator computes it, with the sign of the dividend (-7 % 3 is -1).
 * Subclasses change the arithmetic by overriding {@link #mod(Object, Object)}.
 */
public class Modulus extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return mod(l, r);
	}

	/**
	 * Calculates l % r as a Double. Both arguments must be Numbers.
	 */
	public Object mod(final Object l, final Object r) throws EvaluationException {
		final double x = asDouble(0, l);
		final double y = asDouble(1, r);
		// The remainder takes the sign of x: 5.5 % 2 is 1.5 and 7 % -3 is 1. A zero divisor or
		// infinite dividend gives NaN.
		return x % y;
	}

	@Override
	public double evaluate(final double l, final double r) {
		return l % r;
	}
}
