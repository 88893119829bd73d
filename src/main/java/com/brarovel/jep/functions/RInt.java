/*
 * Rounds like Round, with one or two arguments, but both overrides use Math.rint, so exact halves
 * go to the even neighbour: rint(2.5) is 2.0 where Round gives 3.0.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * JEP function rint.
 */
public class RInt extends Round {
	private static final long serialVersionUID = 300L;

	protected double rint(final double param)
	{
		return Math.rint(param);
	}

	/** {@inheritDoc} */
	@Override
	public Object round(final Object arg) throws EvaluationException
	{
		if( !(arg instanceof Number) )
			throw new IllegalParameterException(this,0,Number.class,arg);
		return new Double(rint(((Number) arg).doubleValue()));
	}

	/**
	 * Round a double parameter to the number of places given by the second.
	 */
	@Override
	public Object round(final Object l, final Object r) throws EvaluationException
	{
		if( !(l instanceof Number) || !(r instanceof Number))
		{
			if(!(l instanceof Number))
				throw new IllegalParameterException(this,0,Number.class,l);
			else
				throw new IllegalParameterException(this,1,Number.class,r);
		}
		int dp = ((Number) r).intValue();
		double val = ((Number) l).doubleValue();
		// With r = 2, mul is 100, so 0.125 becomes 12.5, rint gives 12.0, and the result is 0.12.
		final double mul = Math.pow(10,dp);
		return rint(val*mul)/mul;		
	}

}
