package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * Division of numbers and complex numbers.
 * Subclasses change the arithmetic by overriding {@link #div(Object, Object)}.
 */
public class Divide extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return div(l, r);
	}

	/**
	 * Divides l by r. A Number and a Complex give a Complex; two Numbers give
	 * a Double, following double arithmetic (1/0 is Infinity).
	 */
	public Object div(final Object l, final Object r) throws EvaluationException {
		if (l instanceof Number) {
			// Two Numbers are divided as doubles, so integer operands give a Double: 7/2 is 3.5
			// and 0/0 is NaN.
			if (r instanceof Number)
				return ((Number) l).doubleValue() / ((Number) r).doubleValue();
			// A real divided by a complex is made a Complex first. Vectors and other types are
			// rejected with the position of the bad operand.
			if (r instanceof Complex)
				return new Complex(((Number) l).doubleValue()).div((Complex) r);
			throw new IllegalParameterException(this, 1, r);
		}
		if (l instanceof Complex) {
			if (r instanceof Complex)
				return ((Complex) l).div((Complex) r);
			if (r instanceof Number)
				return ((Complex) l).div(new Complex(((Number) r).doubleValue()));
			throw new IllegalParameterException(this, 1, r);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	@Override
	public double evaluate(final double l, final double r) {
		return l / r;
	}
}
