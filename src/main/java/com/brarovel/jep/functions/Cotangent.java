/*
 * Computes cotangent as 1/tan for real Numbers and as the reciprocal of Complex.tan for complex
 * values, rejecting every other type. evaluate repeats the real formula on a plain double.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

public class Cotangent extends UnaryFunction implements RealUnaryFunction 
{

	private static final long serialVersionUID = 300L;

	public Cotangent() {
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return cot(arg);
	} 
	
	public Object cot(Object param) throws EvaluationException 
	{
		// At zero, Math.tan returns 0.0, so the result is Infinity rather than an exception.
		if(param instanceof Number)
			return 1/Math.tan(((Number)param).doubleValue());
		else if(param instanceof Complex)
			return ((Complex)param).tan().reciprocal();
		else
			throw new IllegalParameterException(this, 0, param);
	}
	@Override
	public double evaluate(double val) {
		return 1/Math.tan(val);
	}
	
}
