package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * Base class for binary functions that can take two or more arguments,
 * like a+b+c, evaluated from the left: (a+b)+c.
 * Subclasses only define the binary case.
 */
public abstract class NaryBinaryFunction extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to -1: any number, with at least two
	 * required by checkNumberOfParameters.
	 */
	public NaryBinaryFunction() {
		super(-1);
	}

	/**
	 * Requires at least two parameters.
	 */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		return n >= 2;
	}

	/** {@inheritDoc}
	 * Pops curNumberOfParameters arguments and pushes their left fold through eval(l,r).
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// asArray gives the arguments in call order, so the fold keeps left-to-right order: a op b
		// op c is (a op b) op c.
		stack.push(eval(asArray(stack)));
	}

	/**
	 * Combines the arguments from the left: eval(eval(args[0],args[1]),args[2])...
	 * A single argument is returned unchanged.
	 * @param args the arguments, in call order
	 * @return the result
	 */
	public Object eval(final Object[] args) throws EvaluationException {
		// args[0] is read unconditionally, so at least one argument is needed. Example: 2*3*4 is
		// mul(mul(2,3),4) = 24.
		Object res = args[0];
		for (int i = 1; i < args.length; i++)
			res = eval(res, args[i]);
		return res;
	}

	/**
	 * Function to evaluate the binary case.
	 * @param l the left argument
	 * @param r the right argument
	 * @return the result
	 */
	public abstract Object eval(Object l, Object r) throws EvaluationException;
}
