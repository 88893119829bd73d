package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function sin.
 */
public class Sine extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return sin(arg);
	}

	/**
	 * Calculate the sine of a real or complex parameter.
	 * For real parameters the result is also real.
	 */
	public Object sin(final Object param) throws EvaluationException
	{
		if(param instanceof Number) {
			// Real input always gives a real Double; complex input goes to Complex.sin.
			return new Double(Math.sin(((Number) param).doubleValue()));
		}
		if(param instanceof Complex) {
			return ((Complex) param).sin();
		}
		throw new IllegalParameterException(this,0,param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.sin(val);
	}
}
