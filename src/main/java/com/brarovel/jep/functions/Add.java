package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Addition of numbers, complex numbers and vectors (element by element).
 * Takes two or more arguments, added from the left.
 * Subclasses change the arithmetic by overriding {@link #add(Object, Object)}.
 */
public class Add extends NaryBinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return add(l, r);
	}

	/**
	 * Adds two values. A Number and a Complex give a Complex; two Numbers give
	 * a Double; two vectors of the same size give the vector of the sums of
	 * their elements.
	 */
	public Object add(final Object l, final Object r) throws EvaluationException {
		// Two Numbers are always added as doubles, so 2 + 3 gives 5.0, not an Integer. Long values
		// above 2^53 lose precision.
		if (l instanceof Number) {
			if (r instanceof Number)
				return ((Number) l).doubleValue() + ((Number) r).doubleValue();
			if (r instanceof Complex)
				return new Complex(((Number) l).doubleValue()).add((Complex) r);
			throw new IllegalParameterException(this, 1, r);
		}
		if (l instanceof Complex) {
			if (r instanceof Complex)
				return ((Complex) l).add((Complex) r);
			if (r instanceof Number)
				return ((Complex) l).add(new Complex(((Number) r).doubleValue()));
			throw new IllegalParameterException(this, 1, r);
		}
		// Vectors add only to vectors. A Number plus a Vector is rejected, not broadcast.
		if (l instanceof Vector) {
			if (r instanceof Vector)
				return add((Vector<?>) l, (Vector<?>) r);
			throw new IllegalParameterException(this, 1, Vector.class, r);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	/**
	 * Adds two vectors element by element; the elements may be any type add accepts.
	 */
	private Vector<Object> add(final Vector<?> l, final Vector<?> r) throws EvaluationException {
		// Sizes are checked before any element is added. Nested vectors are checked again at each
		// level, so [[1],[2]] + [[1],[2,3]] fails partway through.
		if (l.size() != r.size())
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"), getName(), l.size(), r.size())); //$NON-NLS-1$
		final Vector<Object> res = new Vector<Object>(l.size());
		for (int i = 0; i < l.size(); i++)
			res.add(add(l.elementAt(i), r.elementAt(i)));
		return res;
	}

	@Override
	public double evaluate(final double l, final double r) {
		return l + r;
	}
}
