package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The ln function: natural logarithm.
 * A negative real argument gives a complex result;
 * {@link StrictNaturalLogarithm} gives NaN instead.
 */
public class NaturalLogarithm extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return ln(arg);
	}

	/**
	 * Natural logarithm of a real or complex argument.
	 */
	public Object ln(final Object param) throws EvaluationException {
		if (param instanceof Number) {
			final double x = ((Number) param).doubleValue();
			// Negative reals go to the complex logarithm: ln(-1) is pi i. -0.0 is not below zero
			// and gives -Infinity, as 0 does.
			if (x < 0)
				return new Complex(x).log();
			return Math.log(x);
		}
		if (param instanceof Complex)
			return ((Complex) param).log();
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.log(val);
	}
}
