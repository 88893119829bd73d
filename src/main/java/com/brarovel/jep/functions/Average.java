package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealNaryFunction;

import java.util.List;

/**
 * The avg function: the mean of its arguments, or of the elements of vector arguments.
 * The values may be numbers or complex numbers.
 */
public class Average extends ArrayFunctionBase implements RealNaryFunction {
	private static final long serialVersionUID = 300L;

	protected Add add;
	protected Divide div;

	/**
	 * The operators are named so that error messages raised while adding or
	 * dividing name the symbol.
	 */
	public Average() {
		add = new Add();
		div = new Divide();
		add.setName("+"); //$NON-NLS-1$
		div.setName("/"); //$NON-NLS-1$
	}

	/**
	 * The sum of the values divided by their number.
	 * @throws EvaluationException if there are no values (an empty vector) or they cannot be added
	 */
	@Override
	protected Object calc(final List<Object> l) throws EvaluationException {
		// The list can be empty even when arguments were given, because avg([]) passes the count
		// check in run.
		if (l.isEmpty())
			throwAtLeastOneExcep();
		Object sum = l.get(0);
		for (int i = 1; i < l.size(); i++)
			sum = add.add(sum, l.get(i));
		// The count is passed as a Double, so avg(1,2) is 3 / 2.0 = 1.5. Summing starts from the
		// first value, so complex values are added as they are.
		return div.div(sum, (double) l.size());
	}

	/** The mean; NaN when there are no values. */
	@Override
	public double evaluate(final double[] args) {
		double sum = 0;
		for (final double v : args)
			sum += v;
		return sum / args.length;
	}
}
