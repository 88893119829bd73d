package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * Base class for functions of two arguments.
 * The number of parameters is 2.
 */
public abstract class BinaryFunction extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to 2
	 */
	public BinaryFunction() {
		super(2);
	}

	/** {@inheritDoc}
	 * Pops the right then the left argument, and pushes the result of the eval method.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// The right argument was pushed last, so it is on top.
		final Object r = stack.pop();
		// Popping in the other order would swap the arguments of non-commutative functions, so 5-2
		// would give -3.
		final Object l = stack.pop();
		stack.push(eval(l, r));
	}

	/**
	 * Function to evaluate the binary function.
	 * @param l the first (left) argument
	 * @param r the second (right) argument
	 * @return the result
	 */
	public abstract Object eval(Object l, Object r) throws EvaluationException;
}
