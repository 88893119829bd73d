package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The asinh function: inverse hyperbolic sine of a real or complex argument.
 */
public class ArcSineH extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return asinh(arg);
	}

	/**
	 * Real input gives a Double, complex input a Complex.
	 */
	public Object asinh(final Object param) throws EvaluationException {
		if (param instanceof Number)
			return evaluate(((Number) param).doubleValue());
		if (param instanceof Complex)
			return ((Complex) param).asinh();
		throw new IllegalParameterException(this, 0, param);
	}

	/**
	 * ln(x + sqrt(x^2+1)), computed on |x| with the sign restored so that
	 * negative arguments keep their precision.
	 */
	@Override
	public double evaluate(final double val) {
		// Without the absolute value, x = -1e8 gives sqrt(1e16 + 1) = 1e8 and a sum of 0, so ln
		// would give -infinity. With it, the result is -ln(2e8), about -19.11.
		final double a = Math.abs(val);
		// copySign also keeps the sign of zero, so asinh(-0.0) is -0.0.
		return Math.copySign(Math.log(a + Math.sqrt(a * a + 1)), val);
	}
}
