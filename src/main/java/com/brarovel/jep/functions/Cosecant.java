/*
 * Computes cosecant as the reciprocal of sine. eval routes through cosec, which handles real
 * Numbers and Complex values and rejects other types. evaluate serves the plain double path that
 * RealUnaryFunction requires.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

public class Cosecant extends UnaryFunction implements RealUnaryFunction 
{

	private static final long serialVersionUID = 300L;

	public Cosecant() {
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return cosec(arg);
	} 
	
	public Object cosec(Object param) throws EvaluationException 
	{
		// At zero, Math.sin returns 0.0, so 1/0.0 yields Infinity under double arithmetic rather
		// than throwing.
		if(param instanceof Number)
			return 1/Math.sin(((Number)param).doubleValue());
		else if(param instanceof Complex)
			return ((Complex)param).sin().reciprocal();
		else
			throw new IllegalParameterException(this, 0, param);
	}
	
	@Override
	public double evaluate(double val) {
		return 1/Math.sin(val);
	}
	
}
