package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * Base class for functions taking their arguments as an array.
 * By default any number of parameters is accepted;
 * subclasses can restrict it with checkNumberOfParameters.
 */
public abstract class NaryFunction extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to -1: any number.
	 */
	public NaryFunction() {
		super(-1);
	}

	/**
	 * Creates a function with a fixed number of parameters.
	 * @param nParam number of parameters, -1 for any number
	 */
	public NaryFunction(final int nParam) {
		// nParam is the required number of arguments. -1 accepts any number, limited only by
		// checkNumberOfParameters overrides.
		super(nParam);
	}

	/** {@inheritDoc}
	 * Pops curNumberOfParameters arguments and pushes the result of the eval method.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// The current number of arguments is popped and one result pushed, so n arguments shrink
		// the stack by n-1.
		stack.push(eval(asArray(stack)));
	}

	/**
	 * Function to evaluate the function.
	 * @param args the arguments, in call order
	 * @return the result
	 */
	public abstract Object eval(Object[] args) throws EvaluationException;
}
