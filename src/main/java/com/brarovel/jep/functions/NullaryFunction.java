package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * Base class for functions without arguments.
 * The number of parameters is 0.
 */
public abstract class NullaryFunction extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to 0
	 */
	public NullaryFunction() {
		super(0);
	}

	/** {@inheritDoc}
	 * Pushes the result of the eval method.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// Nothing is popped, so the stack grows by one, the result.
		stack.push(eval());
	}

	/**
	 * Function to evaluate the function.
	 * @return the result
	 */
	public abstract Object eval() throws EvaluationException;
}
