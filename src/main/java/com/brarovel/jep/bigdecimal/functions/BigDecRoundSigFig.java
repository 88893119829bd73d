/*
 * Rounds a number to a given count of significant figures with the RoundingMode given at
 * construction, converting Double, Integer, Float, Short or Long inputs to BigDecimal first by
 * recursion.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Rounds a number to a given number of significant figures.
 *
 */
public class BigDecRoundSigFig extends BinaryFunction {
  
	private static final long serialVersionUID=350L;
	RoundingMode mode;
	public BigDecRoundSigFig(RoundingMode mode) { this.mode=mode; }

	@Override
    public Object eval(Object l, Object r) throws EvaluationException
	{
		if(l instanceof BigDecimal)  {
			int prec;
			if(r instanceof Number)
				prec = ((Number)r).intValue();
			else
				throw new IllegalParameterException(this,1, Number.class, r);
			
			BigDecimal bdl = (BigDecimal)l;
			// 1.5 has precision 2 and scale 1, so asking for 4 figures raises the scale to 3 and
			// yields 1.500.
			if(bdl.precision()<prec) {
				// pad with trailing zeros up to the requested precision
				BigDecimal res= bdl.setScale(bdl.scale() + (prec-bdl.precision()), mode);
				return res;
			} else {
				// MathContext rounds to prec digits, so 123.456 with prec 4 and HALF_UP gives
				// 123.5; prec 0 means unlimited precision and returns the value unchanged.
				BigDecimal res= bdl.round(new MathContext(prec,mode));
				return res;
			}
		}
		else if(l instanceof Double) return eval(BigDecimal.valueOf(((Double)l).doubleValue()),r);
		else if(l instanceof Integer) return eval(BigDecimal.valueOf(((Integer)l).intValue()),r);
		else if(l instanceof Float) return eval(BigDecimal.valueOf(((Float)l).floatValue()),r);
		else if(l instanceof Short) return eval(BigDecimal.valueOf(((Short)l).shortValue()),r);
		else if(l instanceof Long) return eval(BigDecimal.valueOf(((Long)l).longValue()),r);
		else
			throw new IllegalParameterException(this,0, BigDecimal.class, l);
	}
}
