/*
 * Builds a Complex from two operands, the first as the real part and the second as the imaginary
 * part, so arguments 3 and 4 give 3+4i.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * Returns a complex number as parameter 1 + parameter 2 * i
 */
public class ComplexPFMC extends BinaryFunction
{

	private static final long serialVersionUID = 300L;

	public ComplexPFMC() {
	}

	@Override
	public Object eval(Object l,Object r) throws EvaluationException 
	{
		double real = asDouble(0, l);
		double imag = asDouble(1, r);
		return new Complex(real,imag); 
	}
	
}
