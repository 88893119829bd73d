package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function tanh.
 */
public class TanH extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return tanh(arg);
	}

	/**
	 * Calculates hyperbolic tangent of real or complex parameter.
	 * The result will be real for real input values.  
	 */
	public Object tanh(final Object param) throws EvaluationException
	{
		if (param instanceof Number)
		{
			final double value = ((Number)param).doubleValue();
			// The result stays within [-1,1] and does not overflow for large inputs.
			return Math.tanh(value);
		}
		else if (param instanceof Complex)
		{
			// Complex input keeps a complex result.
			return ((Complex)param).tanh();
		}
		throw new IllegalParameterException(this,0,param);		
	}

	@Override
	public double evaluate(final double val) {
		return Math.tanh(val);
	}

}
