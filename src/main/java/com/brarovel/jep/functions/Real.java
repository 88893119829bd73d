/*
 * Yields the real part of one argument: a Complex gives its real component as a Double.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * JEP function re.
 */
public class Real extends UnaryFunction 
{
	private static final long serialVersionUID = 300L;

	public Number re(final Object param) throws EvaluationException
	{
		if (param instanceof Complex) {
			return new Double(((Complex)param).re());
		}
		if (param instanceof Number) {
			// Plain numbers are already real, so they are returned as they are, keeping their
			// type.
			return (Number)param;
		}
		throw new IllegalParameterException(this,0,param);	
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return re(arg);
	}

}
