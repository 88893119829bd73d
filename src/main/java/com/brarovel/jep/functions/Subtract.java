package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Subtraction of numbers, complex numbers and vectors (element by element).
 * Subclasses change the arithmetic by overriding {@link #sub(Object, Object)}.
 */
public class Subtract extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return sub(l, r);
	}

	/**
	 * Subtracts r from l. A Number and a Complex give a Complex; two Numbers
	 * give a Double; two vectors of the same size give the vector of the
	 * differences of their elements.
	 */
	public Object sub(final Object l, final Object r) throws EvaluationException {
		// A Number paired with a Complex is widened to a Complex with zero imaginary part, so the
		// result keeps the imaginary part. Parameter index 0 is the left argument and 1 is the
		// right.
		if (l instanceof Number) {
			if (r instanceof Number)
				return ((Number) l).doubleValue() - ((Number) r).doubleValue();
			if (r instanceof Complex)
				return new Complex(((Number) l).doubleValue()).sub((Complex) r);
			throw new IllegalParameterException(this, 1, r);
		}
		if (l instanceof Complex) {
			if (r instanceof Complex)
				return ((Complex) l).sub((Complex) r);
			if (r instanceof Number)
				return ((Complex) l).sub(new Complex(((Number) r).doubleValue()));
			throw new IllegalParameterException(this, 1, r);
		}
		// Vectors only pair with vectors. A vector and a scalar are rejected here even though a
		// scalar times a vector is allowed elsewhere.
		if (l instanceof Vector) {
			if (r instanceof Vector)
				return sub((Vector<?>) l, (Vector<?>) r);
			throw new IllegalParameterException(this, 1, Vector.class, r);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	/**
	 * Subtracts two vectors element by element; the elements may be any type sub accepts.
	 */
	private Vector<Object> sub(final Vector<?> l, final Vector<?> r) throws EvaluationException {
		// Sizes must match at every level. Nested vectors recurse through sub(Object, Object), so
		// [[1,2]]-[[1,1]] gives [[0.0,1.0]].
		if (l.size() != r.size())
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"), getName(), l.size(), r.size())); //$NON-NLS-1$
		final Vector<Object> res = new Vector<Object>(l.size());
		for (int i = 0; i < l.size(); i++)
			res.add(sub(l.elementAt(i), r.elementAt(i)));
		return res;
	}

	@Override
	public double evaluate(final double l, final double r) {
		// This is the primitive path used by the real evaluator; the element-by-element and
		// Complex cases above are never reached here.
		return l - r;
	}
}
