package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The exp function: e to the power of a real or complex argument.
 */
public class Exp extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return exp(arg);
	}

	/**
	 * Real input gives a Double, complex input a Complex.
	 */
	public Object exp(final Object param) throws EvaluationException {
		// Any Number is widened to double. Arguments above about 709.78 overflow to Infinity, and
		// large negative ones give 0.0.
		if (param instanceof Number)
			return Math.exp(((Number) param).doubleValue());
		if (param instanceof Complex)
			return ((Complex) param).exp();
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.exp(val);
	}
}
