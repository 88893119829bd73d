/*
 * Computes cosine, using Math.cos for real Numbers and Complex.cos for complex values, while other
 * argument types throw IllegalParameterException. evaluate returns the same real result on a
 * primitive double for RealUnaryFunction callers, so evaluate(0) returns 1.0.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

public class Cosine extends UnaryFunction implements RealUnaryFunction 
{

	private static final long serialVersionUID = 300L;

	public Cosine() {
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return cos(arg);
	} 
	
	public Object cos(Object param) throws EvaluationException 
	{
		if(param instanceof Number)
			return Math.cos(((Number)param).doubleValue());
		else if(param instanceof Complex)
			return ((Complex)param).cos();
		else
			throw new IllegalParameterException(this, 0, param);
	}
	
	@Override
	public double evaluate(double val) {
		return Math.cos(val);
	}
	
}
