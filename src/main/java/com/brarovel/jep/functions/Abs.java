package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The abs and cmod functions: absolute value of a number, modulus of a complex number.
 * Subclasses change the arithmetic by overriding {@link #abs(Object)}.
 */
public class Abs extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return abs(arg);
	}

	/**
	 * Absolute value of a Number, or modulus of a Complex, as a Double.
	 */
	public Object abs(final Object param) throws EvaluationException {
		// Every Number comes back as a Double, so abs(-3) is 3.0.
		if (param instanceof Number)
			return Math.abs(((Number) param).doubleValue());
		// A complex argument gives its modulus, for example 5 for 3+4i.
		if (param instanceof Complex)
			return ((Complex) param).abs();
		// Anything else, null included, is rejected as argument 0.
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.abs(val);
	}
}
