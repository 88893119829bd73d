package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The log function: logarithm to base 10.
 * A negative real argument gives a complex result, or NaN if the function is strict.
 */
public class Logarithm extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;
	/** ln(10), the divisor of complex logarithms */
	private static final double LOG10 = Math.log(10);
	/** Real results only: NaN instead of a complex result */
	private final boolean strict;

	/**
	 * A log function giving complex results for negative arguments.
	 */
	public Logarithm() {
		strict = false;
	}

	/**
	 * @param strict if true, negative real arguments give NaN rather than a Complex
	 */
	public Logarithm(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return log(arg);
	}

	/**
	 * Base 10 logarithm of a real or complex argument.
	 */
	public Object log(final Object param) throws EvaluationException {
		if (param instanceof Number) {
			final double x = ((Number) param).doubleValue();
			if (x < 0) {
				if (strict)
					return NaN;
				// The negative real becomes a Complex: log(-100) = 2 + (pi/ln 10)i, about 2 +
				// 1.364i.
				return log(new Complex(x));
			}
			// Math.log10 is used instead of dividing by LOG10, so exact powers of ten give exact
			// results: log(1000) is 3. Zero gives -Infinity.
			return Math.log10(x);
		}
		if (param instanceof Complex) {
			final Complex c = ((Complex) param).log();
			// Both parts of the natural logarithm are divided by ln(10).
			return new Complex(c.re() / LOG10, c.im() / LOG10);
		}
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.log10(val);
	}
}
