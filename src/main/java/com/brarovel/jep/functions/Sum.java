package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * JEP sum function. This adds together all parameters and can take any number of 
 * parameters. This function serves as example of a non-strict n-ary function.
 */
public class Sum extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;
	/**
	 * Static and shared by every Sum instance.
	 */
	protected static Add addFun = new Add();
	
	/**
	 * Sets the number of parameters to -1 indicating that any number of parameters is allowed.
	 */
	public Sum() {
		numberOfParameters = -1;
	}

	/** Requires at least one parameter */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		return n>0;
	}
	
	/**
	 * Sums up all the entries on the stack.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException
	{
		// A guard for runtime counts that bypassed checkNumberOfParameters.
		if(curNumberOfParameters<1)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AtLestOneArgumentIsRequired"), getName())); //$NON-NLS-1$
		// Pops from the top (the last argument) and puts each earlier parameter on the left of the
		// running sum, so addition keeps the original argument order.
		Object sum = stack.pop();
		for(int i = 1; i < curNumberOfParameters; i++)
		{
			final Object param = stack.pop();
			sum = addFun.add(param,sum);
		}
		stack.push(sum);
	}
}
