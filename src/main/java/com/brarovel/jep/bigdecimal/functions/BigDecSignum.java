/*
 * Returns the sign of a number as the BigDecimal -1, 0 or 1, converting Double, Integer, Float,
 * Short or Long inputs to BigDecimal and recursing.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.bigdecimal.BigDecNumberFactory;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Signum;

import java.math.BigDecimal;

public class BigDecSignum extends Signum {
	private static final long serialVersionUID=350L;

	@Override
    public Object eval(Object l) throws EvaluationException
	{
		if(l instanceof BigDecimal)  {
			// signum yields only -1, 0 or 1, so a BigDecimal argument always returns here and
			// never reaches the conversions below; the results are shared constant fields, not new
			// objects.
			switch(((BigDecimal)l).signum()) {
			case -1: return BigDecNumberFactory.MINUSONE;
			case 0: return BigDecimal.ZERO;
			case 1: return BigDecimal.ONE;
			}
		}
		if(l instanceof Double) return eval(BigDecimal.valueOf(((Double)l).doubleValue()));
		else if(l instanceof Integer) return eval(BigDecimal.valueOf(((Integer)l).intValue()));
		else if(l instanceof Float) return eval(BigDecimal.valueOf(((Float)l).floatValue()));
		else if(l instanceof Short) return eval(BigDecimal.valueOf(((Short)l).shortValue()));
		else if(l instanceof Long) return eval(BigDecimal.valueOf(((Long)l).longValue()));
		else 
			throw new IllegalParameterException(this,0, BigDecimal.class, l);    
	}
}
