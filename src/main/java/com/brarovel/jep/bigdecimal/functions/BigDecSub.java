/*
 * Subtracts two numbers as BigDecimal, first converting a Double, Integer, Float, Short or Long
 * left operand and then the right one through recursive calls to sub. The MathContext, set in the
 * constructor or by setMathContext, decides whether the difference is exact or rounded.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Subtract;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 
 * Subtract function.
 * 
 *
 */
public class BigDecSub extends Subtract {
	private static final long serialVersionUID=300L;
	/**
	 * Null means exact subtraction with no rounding.
	 */
	MathContext mc;
	public BigDecSub(MathContext mc) { this.mc=mc;}

	@Override
	public Object sub(Object l, Object r) throws EvaluationException
	{
		// Mixed types are converted one side at a time: Integer 5 minus Double 0.1 converts 5,
		// then 0.1, giving 4.9.
		if(l instanceof BigDecimal)  {
			if(r instanceof BigDecimal) {
				BigDecimal lb = (BigDecimal)l;
				BigDecimal rb = (BigDecimal)r;
				BigDecimal res;
				// With a context of precision 3 and HALF_UP, 1.234 - 0.001 = 1.233 is rounded to
				// 1.23.
				if(mc!=null)
					res=lb.subtract(rb,mc);
				else
					res=lb.subtract(rb);
				return res;
			} else if(r instanceof Double) return sub(l,BigDecimal.valueOf(((Double)r).doubleValue()));
			else if(r instanceof Integer) return sub(l,BigDecimal.valueOf(((Integer)r).intValue()));
			else if(r instanceof Float) return sub(l,BigDecimal.valueOf(((Float)r).floatValue()));
			else if(r instanceof Short) return sub(l,BigDecimal.valueOf(((Short)r).shortValue()));
			else if(r instanceof Long) return sub(l,BigDecimal.valueOf(((Long)r).longValue()));
			else 
				throw new IllegalParameterException(this,1, BigDecimal.class, r);    
		}
		else if(l instanceof Double) return sub(BigDecimal.valueOf(((Double)l).doubleValue()),r);
		else if(l instanceof Integer) return sub(BigDecimal.valueOf(((Integer)l).intValue()),r);
		else if(l instanceof Float) return sub(BigDecimal.valueOf(((Float)l).floatValue()),r);
		else if(l instanceof Short) return sub(BigDecimal.valueOf(((Short)l).shortValue()),r);
		else if(l instanceof Long) return sub(BigDecimal.valueOf(((Long)l).longValue()),r);
		else 
			throw new IllegalParameterException(this,0, BigDecimal.class, l);    
	}

	public MathContext getMathContext() {
		return mc;
	}

	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
}
