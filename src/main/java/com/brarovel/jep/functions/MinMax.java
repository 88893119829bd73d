package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealNaryFunction;

import java.util.List;

/**
 * The min and max functions: the smallest or largest of their arguments, or of
 * the elements of vector arguments, which must be numbers. The result is a
 * Double; it is NaN if any value is NaN.
 */
public class MinMax extends ArrayFunctionBase implements RealNaryFunction {
	private static final long serialVersionUID = 300L;

	/** true for min, false for max */
	private final boolean min;

	/**
	 * @param min true for the min function, false for max
	 */
	public MinMax(final boolean min) {
		this.min = min;
	}

	/**
	 * @throws EvaluationException if there are no values (an empty vector) or one is not a Number
	 */
	@Override
	protected Object calc(final List<Object> l) throws EvaluationException {
		// No values at all, as from min([]), is an error here, while evaluate gives an infinity
		// instead.
		if (l.isEmpty())
			throwAtLeastOneExcep();
		final double[] vals = new double[l.size()];
		// after vectors are expanded the argument position is unknown, hence -1
		for (int i = 0; i < vals.length; i++)
			vals[i] = asDouble(-1, l.get(i));
		return evaluate(vals);
	}

	/** The minimum or maximum; +Infinity (min) or -Infinity (max) when there are no values. */
	@Override
	public double evaluate(final double[] args) {
		// Starting from the identity of min or max returns a single value unchanged. Math.min and
		// Math.max pass NaN through.
		double res = min ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
		for (final double v : args)
			res = min ? Math.min(res, v) : Math.max(res, v);
		return res;
	}
}
