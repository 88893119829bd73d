package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The atanh function: inverse hyperbolic tangent, real for arguments from -1 to 1.
 */
public class ArcTanH extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;
	/** Real results only: NaN instead of a complex result */
	private final boolean strict;

	/**
	 * A function giving complex results outside the real domain.
	 */
	public ArcTanH() {
		strict = false;
	}

	/**
	 * @param strict if true, real arguments outside the real domain give NaN rather than a Complex
	 */
	public ArcTanH(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return atanh(arg);
	}

	/**
	 * Real arguments in the real domain give a Double; others give a Complex,
	 * or NaN when strict. Complex arguments give a Complex.
	 */
	public Object atanh(final Object param) throws EvaluationException {
		if (param instanceof Number) {
			final double x = ((Number) param).doubleValue();
			// The real branch also takes exactly ±1. atanh(1) is infinity and atanh(-1) is
			// -infinity.
			if (x < -1 || x > 1) {
				if (strict)
					return NaN;
				return new Complex(x).atanh();
			}
			// A NaN argument fails both comparisons and reaches this call, which returns NaN.
			return evaluate(x);
		}
		if (param instanceof Complex)
			return ((Complex) param).atanh();
		throw new IllegalParameterException(this, 0, param);
	}

	/**
	 * The real function; NaN outside its real domain.
	 */
	@Override
	public double evaluate(final double val) {
		// log1p of 2x/(1-x) equals ln((1+x)/(1-x)) but stays accurate near 0. atanh(0.5) =
		// 0.5*log1p(2), about 0.549.
		return 0.5 * Math.log1p(2 * val / (1 - val));
	}
}
