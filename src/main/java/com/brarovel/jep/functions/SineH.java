package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function sinh.
 */
public class SineH extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return sinh(arg);
	}
	
	/**
	 * Calculates hyperbolic sine of real or complex parameter.
	 * For real parameter the result is also real.
	 */
	public Object sinh(final Object param) throws EvaluationException
	{
		if (param instanceof Number)
		{
			// Every Number type, including integers, is widened to double before calling
			// Math.sinh.
			final double value = ((Number)param).doubleValue();
			// Large arguments overflow to infinity instead of raising an error.
			return Math.sinh(value);
		}
		else if (param instanceof Complex)
		{
            // Complex input keeps a complex result.
            return ((Complex)param).sinh();
		}
		throw new IllegalParameterException(this,0,param);		
	}

	@Override
	public double evaluate(final double val) {
		return Math.sinh(val);
	}

}
