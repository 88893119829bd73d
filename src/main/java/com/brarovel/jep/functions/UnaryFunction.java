package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * Base class for Unary Functions.
 * The default number of parameters is 1.
 */
public abstract class UnaryFunction extends PostfixMathCommand
{
	
	/** Default serial version */
	private static final long serialVersionUID = 330L;

	/**
	 * Sets the number of parameters to 1
	 */
	public UnaryFunction() {
		// Fixes both the formal and current parameter counts at 1.
		super(1);
	}
	
	/** {@inheritDoc}
	 * Calls the eval method.
	 * Pops the argument from the stack and pushed the result.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {		
		// Pops exactly one argument and pushes exactly one result, so the stack depth is
		// unchanged.
		final Object arg = stack.pop();
		final Object res = eval(arg);
		stack.push(res);
	}

	/**
	 * Function to evaluate the unary function. 
	 */
	public abstract Object eval(Object arg) throws EvaluationException;
}
