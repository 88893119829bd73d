/*
 * Rounds a real Number down to the nearest whole value with Math.floor and returns it as a double,
 * so -1.5 gives -2.0. Any argument that is not a Number throws IllegalParameterException. evaluate
 * applies the same rounding to a primitive double.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;

public class Floor extends UnaryFunction implements RealUnaryFunction 
{

	private static final long serialVersionUID = 300L;

	public Floor() {
		numberOfParameters = 1;
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return floor(arg);
	} 
	
	public Object floor(Object param) throws EvaluationException 
	{
		if(param instanceof Number)
			return Math.floor(((Number)param).doubleValue());
		else
			throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(double val) {
		return Math.floor(val);
	}
	
}
