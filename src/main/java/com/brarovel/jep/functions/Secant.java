package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function sec.
 */
public class Secant extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 330L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return sec(arg);
	}

	/**
	 * Calculate the secant of a real or complex parameter.
	 * For real parameters the result is also real.
	 */
	public Object sec(final Object param) throws EvaluationException
	{
		if (param instanceof Number)
		{
			// Where cos is zero the result is infinity.
			return 1.0 / Math.cos(((Number)param).doubleValue());
		}
		else if(param instanceof Complex)
		{
			// Complex input stays complex: the reciprocal of the complex cosine.
			return ((Complex) param).cos().reciprocal();
		}
		throw new IllegalParameterException(this,0,param);
	}

	@Override
	public double evaluate(final double val) {
		return 1 / Math.cos(val);
	}
}
