package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The acosh function: inverse hyperbolic cosine, real for arguments of at least 1.
 */
public class ArcCosineH extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;
	/** Real results only: NaN instead of a complex result */
	private final boolean strict;

	/**
	 * A function giving complex results outside the real domain.
	 */
	public ArcCosineH() {
		strict = false;
	}

	/**
	 * @param strict if true, real arguments outside the real domain give NaN rather than a Complex
	 */
	public ArcCosineH(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return acosh(arg);
	}

	/**
	 * Real arguments in the real domain give a Double; others give a Complex,
	 * or NaN when strict. Complex arguments give a Complex.
	 */
	public Object acosh(final Object param) throws EvaluationException {
		if (param instanceof Number) {
			final double x = ((Number) param).doubleValue();
			// Below 1, the square root in evaluate is of a negative number. acosh(0.5) gives a
			// Complex unless strict.
			if (x < 1) {
				if (strict)
					return NaN;
				return new Complex(x).acosh();
			}
			// A NaN argument fails x < 1 and reaches this call, which gives NaN.
			return evaluate(x);
		}
		if (param instanceof Complex)
			return ((Complex) param).acosh();
		throw new IllegalParameterException(this, 0, param);
	}

	/**
	 * The real function; NaN outside its real domain.
	 */
	@Override
	public double evaluate(final double val) {
		// Worked values: acosh(1) = ln(1 + 0) = 0, and acosh(2) = ln(2 + sqrt 3), about 1.317.
		return Math.log(val + Math.sqrt(val * val - 1));
	}
}
