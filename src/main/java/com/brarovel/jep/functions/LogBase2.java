package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The lg function: logarithm to base 2.
 * A negative real argument gives a complex result, or NaN if the function is strict.
 */
public class LogBase2 extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;
	/** ln(2), the divisor changing natural logarithms to base 2 */
	private static final double LOG2 = Math.log(2);
	/** Real results only: NaN instead of a complex result */
	private final boolean strict;

	/**
	 * A lg function giving complex results for negative arguments.
	 */
	public LogBase2() {
		strict = false;
	}

	/**
	 * @param strict if true, negative real arguments give NaN rather than a Complex
	 */
	public LogBase2(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return lg(arg);
	}

	/**
	 * Base 2 logarithm of a real or complex argument.
	 */
	public Object lg(final Object param) throws EvaluationException {
		if (param instanceof Number) {
			final double x = ((Number) param).doubleValue();
			// -0.0 is not below zero, so it takes the real branch and gives -Infinity, as 0 does.
			if (x < 0) {
				if (strict)
					return NaN;
				// The negative real becomes a Complex and takes the complex branch: lg(-8) = 3 +
				// (pi/ln 2)i, about 3 + 4.532i.
				return lg(new Complex(x));
			}
			return evaluate(x);
		}
		if (param instanceof Complex) {
			final Complex c = ((Complex) param).log();
			// Both parts of the natural logarithm are divided by ln(2).
			return new Complex(c.re() / LOG2, c.im() / LOG2);
		}
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.log(val) / LOG2;
	}
}
