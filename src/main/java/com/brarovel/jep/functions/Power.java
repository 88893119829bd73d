package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The power operator ^ and the pow function, for numbers and complex numbers.
 * A negative number to a non-integer power gives a complex result, or NaN if
 * the function is strict.
 * Subclasses change the arithmetic by overriding {@link #power(Object, Object)}.
 */
public class Power extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;
	/** Real results only: NaN instead of a complex result */
	private final boolean strict;

	/**
	 * A power function giving complex results when needed.
	 */
	public Power() {
		strict = false;
	}

	/**
	 * @param strict if true, a negative number to a non-integer power gives NaN rather than a Complex
	 */
	public Power(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return power(l, r);
	}

	/**
	 * Calculates l to the power r. Two Numbers give a Double, unless l is
	 * negative and r is not an integer, which gives a Complex (NaN when strict).
	 * If either is Complex the result is Complex.
	 */
	public Object power(final Object l, final Object r) throws EvaluationException {
		if (l instanceof Number) {
			final double x = ((Number) l).doubleValue();
			if (r instanceof Number) {
				final double y = ((Number) r).doubleValue();
				// NaN never equals itself, so a NaN exponent would pass the non-integer test. It
				// is excluded so that Math.pow gives NaN. Infinite exponents equal their rint and
				// also go to Math.pow.
				if (x < 0 && y != Math.rint(y) && !Double.isNaN(y)) {
					// (-8)^(1/3) is the principal complex root 1+1.732i, not -2
					if (strict)
						return NaN;
					return new Complex(x).power(new Complex(y));
				}
				// Integer exponents keep real results for negative bases: (-2)^3 is -8.
				return Math.pow(x, y);
			}
			if (r instanceof Complex)
				return new Complex(x).power((Complex) r);
			throw new IllegalParameterException(this, 1, r);
		}
		if (l instanceof Complex) {
			if (r instanceof Complex)
				return ((Complex) l).power((Complex) r);
			// A real exponent is made a Complex, like the base. Any Complex operand gives a
			// Complex result.
			if (r instanceof Number)
				return ((Complex) l).power(new Complex(((Number) r).doubleValue()));
			throw new IllegalParameterException(this, 1, r);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	/**
	 * Math.pow, which gives NaN for a negative number to a non-integer power.
	 */
	@Override
	public double evaluate(final double l, final double r) {
		return Math.pow(l, r);
	}
}
