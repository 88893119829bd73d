/*
 * Rounds numbers to a whole number or to a given count of decimal places, returning a BigDecimal.
 * Both round overloads convert Double, Integer, Float, Short or Long inputs to BigDecimal and
 * recurse. They then call setScale with the configured RoundingMode, or with a sign-dependent rule
 * when none was given.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Round;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecRound extends Round {
  
	private static final long serialVersionUID=350L;

	/**
	 * Null when the no-argument constructor is used, which selects the sign-dependent rounding
	 * below.
	 */
	RoundingMode mode;

	public BigDecRound() {}

	public BigDecRound(RoundingMode mode)
	{
		this.mode=mode;
	}

	@Override
    public Object round(Object l) throws EvaluationException
	{
		if(l instanceof BigDecimal)  {
			// Without a mode, ties round toward positive infinity: 2.5 becomes 3 under HALF_UP,
			// while -2.5 becomes -2 under HALF_DOWN and -2.6 still becomes -3.
			if(mode!=null) 
				return ((BigDecimal)l).setScale(0, mode);
			else if(((BigDecimal)l).signum()>=0)
				return ((BigDecimal)l).setScale(0, RoundingMode.HALF_UP);
			else 
				return ((BigDecimal)l).setScale(0, RoundingMode.HALF_DOWN);
		}
		else if(l instanceof Double) return round(BigDecimal.valueOf(((Double)l).doubleValue()));
		else if(l instanceof Integer) return round(BigDecimal.valueOf(((Integer)l).intValue()));
		else if(l instanceof Float) return round(BigDecimal.valueOf(((Float)l).floatValue()));
		else if(l instanceof Short) return round(BigDecimal.valueOf(((Short)l).shortValue()));
		else if(l instanceof Long) return round(BigDecimal.valueOf(((Long)l).longValue()));
		else
			throw new IllegalParameterException(this,0, BigDecimal.class, l);
	}

	@Override
    public Object round(Object l,Object r) throws EvaluationException
	{
		if(l instanceof BigDecimal)  {
			int scale;
			// Any Number is accepted for the place count and truncated by intValue, so 2.7 gives
			// scale 2; a negative scale rounds left of the point, so 123 with scale -1 gives
			// 1.2E+2.
			if(r instanceof Number)
				scale = ((Number)r).intValue();
			else
				throw new IllegalParameterException(this,1, Number.class, r);
			
			if(mode!=null) 
				return ((BigDecimal)l).setScale(scale, mode);
			else if(((BigDecimal)l).signum()>=0)
				return ((BigDecimal)l).setScale(scale, RoundingMode.HALF_UP);
			else 
				return ((BigDecimal)l).setScale(scale, RoundingMode.HALF_DOWN);
		}
		else if(l instanceof Double) return round(BigDecimal.valueOf(((Double)l).doubleValue()),r);
		else if(l instanceof Integer) return round(BigDecimal.valueOf(((Integer)l).intValue()),r);
		else if(l instanceof Float) return round(BigDecimal.valueOf(((Float)l).floatValue()),r);
		else if(l instanceof Short) return round(BigDecimal.valueOf(((Short)l).shortValue()),r);
		else if(l instanceof Long) return round(BigDecimal.valueOf(((Long)l).longValue()),r);
		else
			throw new IllegalParameterException(this,0, BigDecimal.class, l);
	}
}
