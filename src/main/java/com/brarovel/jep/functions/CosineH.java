/*
 * Computes hyperbolic cosine. Real Numbers are widened to double and passed to Math.cosh, Complex
 * values use Complex.cosh, and other types throw IllegalParameterException. evaluate gives the
 * same real result on a raw double.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

public class CosineH extends UnaryFunction implements RealUnaryFunction 
{
	
	private static final long serialVersionUID = 300L;

	public CosineH() {
		// Declares the function's parameter count as exactly one.
		numberOfParameters = 1;
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return cosh(arg);
	} 

	public Object cosh(Object param) throws EvaluationException 
	{
		if(param instanceof Number) {
			double value = ((Number)param).doubleValue();
			return Math.cosh(value);
		}
		else if(param instanceof Complex)
			return ((Complex)param).cosh();
		else
			throw new IllegalParameterException(this,0,param);
	}
	@Override
	public double evaluate(double val) {
		return Math.cosh(val);
	}
}
