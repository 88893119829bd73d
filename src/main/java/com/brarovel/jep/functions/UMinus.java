/*
 * Negates one argument: a Complex is negated by Complex.neg, and any type other than Number or
 * Complex raises IllegalParameterException.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP unary minus operator evaluation class.
 */
public class UMinus extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return umin(arg);
	}

	/**
	 * Calculates the negative of a number (prefix)
	 */
	public Object umin(final Object param) throws EvaluationException
	{
		if (param instanceof Number)
		{
			// Any Number, even an Integer, is widened to double first, so -(5) yields the Double
			// -5.0, not an Integer.
			return new Double(-((Number)param).doubleValue());
		}
		else if (param instanceof Complex)
		{
			return ((Complex)param).neg();
		}
		throw new IllegalParameterException(this,0,param);
	}

	@Override
	public double evaluate(final double val) {
		return -val;
	}
}
