package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * JEP function round.
 * The function can be called with either one or two arguments. When
 * called with two it rounds the first number to the number of decimal 
 * places given by the second. Thus round(3.141,2) = 3.14.   
 */
public class Round extends NaryFunction
{
	private static final long serialVersionUID = 300L;

	public Round() {
		// -1 marks the function as variadic, though checkNumberOfParameters below allows only 1 or
		// 2 arguments.
		numberOfParameters = -1;
	}

	/** Can take one or two parameters.
	 * @see com.brarovel.jep.functions.PostfixMathCommand#checkNumberOfParameters(int)
	 */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		return (n==1 || n==2);
	}
	
	/**
	 * Round a double parameter.
	 */
	@Override
	public void run(final Stack<Object> inStack) throws EvaluationException
	{
		// Any count other than 1 is treated as two arguments; the right operand (decimal places)
		// is on top of the stack, so it is popped first.
		if(curNumberOfParameters == 1) {
			final Object param = inStack.pop();
			inStack.push(round(param));
		}
		else {
			final Object r = inStack.pop();
			final Object l = inStack.pop();
			inStack.push(round(l,r));
		}
	}
	
	/**
	 * Rounds a number to a specified number of decimal places. Both
	 * parameters must be Numbers.
	 */
	public Object round(final Object l, final Object r) throws EvaluationException
	{
		if( !(l instanceof Number) || !(r instanceof Number))
		{
			if(!(l instanceof Number))
				throw new IllegalParameterException(this,0,Number.class,l);
			else
				throw new IllegalParameterException(this,1,Number.class,r);
		}
		// Decimal places are truncated to int. For example round(3.141,2): 3.141*100 = 314.1,
		// which rounds to 314, then /100 = 3.14.
		int dp = ((Number) r).intValue();
		double val = ((Number) l).doubleValue();
		final double mul = Math.pow(10,dp);
		// Calls round(double), which subclasses such as RInt override; the scaled value is still
		// exposed to floating-point error.
		return round(val*mul)/mul;		
	}


	/**
	 * Round a real parameter to its nearest whole number, returned as a Double.
	 */
	public Object round(final Object param) throws EvaluationException
	{
		if( !(param instanceof Number) )
			throw new IllegalParameterException(this,0,Number.class,param);
		return new Double(round(((Number) param).doubleValue()));
	}

	/**
	 * Round a real parameter to its nearest Long. 
	 */
	protected double round(final double val) {
		// Math.round rounds halves up, so -2.5 gives -2; the result goes through a long, which
		// caps very large values.
		return (double) Math.round(val);
	}

	@Override
	public Object eval(final Object[] args) throws EvaluationException {
		if(args.length==1)
			return round(args[0]);
		if(args.length==2) 
			return round(args[0],args[1]);
		// Argument counts other than 1 or 2 give null rather than an exception.
		return null;
	}
}
