package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.util.Vector;

/**
 * Multiplication of numbers and complex numbers, and of a vector by a
 * number or complex number (each element is multiplied).
 * Takes two or more arguments, multiplied from the left.
 * Subclasses change the arithmetic by overriding {@link #mul(Object, Object)}.
 */
public class Multiply extends NaryBinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return mul(l, r);
	}

	/**
	 * Multiplies two values. A Number and a Complex give a Complex; two
	 * Numbers give a Double. A vector times a scalar, or a scalar times a
	 * vector, gives the vector of the products with each element. Two vectors
	 * cannot be multiplied.
	 */
	public Object mul(final Object l, final Object r) throws EvaluationException {
		if (l instanceof Number) {
			if (r instanceof Number)
				return ((Number) l).doubleValue() * ((Number) r).doubleValue();
			if (r instanceof Complex)
				return new Complex(((Number) l).doubleValue()).mul((Complex) r);
			// The cast selects the private mul(Object, Vector) overload. Without it, this call
			// would recurse into itself.
			if (r instanceof Vector)
				return mul(l, (Vector<?>) r);
			throw new IllegalParameterException(this, 1, r);
		}
		if (l instanceof Complex) {
			if (r instanceof Complex)
				return ((Complex) l).mul((Complex) r);
			if (r instanceof Number)
				return ((Complex) l).mul(new Complex(((Number) r).doubleValue()));
			if (r instanceof Vector)
				return mul(l, (Vector<?>) r);
			throw new IllegalParameterException(this, 1, r);
		}
		// Two vectors are rejected at position 1. A vector is scaled only when the other side is a
		// Number or Complex.
		if (l instanceof Vector) {
			if (r instanceof Number || r instanceof Complex)
				return mul((Vector<?>) l, r);
			throw new IllegalParameterException(this, 1, r);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	/** Multiplies each element of the vector, on the left, by the scalar. */
	private Vector<Object> mul(final Object scalar, final Vector<?> v) throws EvaluationException {
		final Vector<Object> res = new Vector<Object>(v.size());
		// Each element goes through mul(Object, Object), so nested vectors are scaled too and any
		// other element type is rejected. An empty vector gives an empty vector.
		for (final Object o : v)
			res.add(mul(scalar, o));
		return res;
	}

	/** Multiplies each element of the vector, on the right, by the scalar. */
	private Vector<Object> mul(final Vector<?> v, final Object scalar) throws EvaluationException {
		final Vector<Object> res = new Vector<Object>(v.size());
		// The scalar stays on the right, keeping the operand order of the original call for each
		// element.
		for (final Object o : v)
			res.add(mul(o, scalar));
		return res;
	}

	@Override
	public double evaluate(final double l, final double r) {
		return l * r;
	}
}
