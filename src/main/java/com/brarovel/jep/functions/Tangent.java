package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function tan.
 */
public class Tangent extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return tan(arg);
	}
	
	/**
	 * Calculates tangent of a real or complex parameter.
	 * For real parameters the result is also real.
	 */
	public Object tan(final Object param) throws EvaluationException
	{
		if(param instanceof Number )
			return Math.tan(((Number) param).doubleValue());
		if (param instanceof Complex)
		{
			return ((Complex)param).tan();
		}
		throw new IllegalParameterException(this,0,param);		
	}

	@Override
	public double evaluate(final double val) {
		return Math.tan(val);
	}

}
