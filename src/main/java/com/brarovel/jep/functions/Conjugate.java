/*
 * Conjugates its single operand. A Complex goes through Complex.conj, so 2+3i becomes 2-3i. A real
 * Number is returned unchanged, since it is its own conjugate. Any other type throws
 * IllegalParameterException for position 0.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

public class Conjugate extends UnaryFunction
{

	private static final long serialVersionUID = 300L;

	public Conjugate() {
	}	
	
	@Override
	public Object eval(Object arg) throws EvaluationException
	{
		return conj(arg);
	} 
	
	public Object conj(Object param) throws EvaluationException
	{
		if(param instanceof Complex)
			return ((Complex)param).conj();
		else if(param instanceof Number)
			return param;
		else
			throw new IllegalParameterException(this, 0, param);
	}
}
