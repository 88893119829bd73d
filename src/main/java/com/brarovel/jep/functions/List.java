package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Arrays;
import java.util.Stack;
import java.util.Vector;

/**
 * The list operator [a,b,...]: builds a {@link Vector} of its arguments, in order.
 * Takes any number of arguments; [] is the empty vector.
 */
public class List extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to -1: any number.
	 */
	public List() {
		super(-1);
	}

	/** {@inheritDoc}
	 * Pops curNumberOfParameters arguments and pushes the Vector of them.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// The Vector copies the arguments, so the result can grow, unlike the fixed-size list from
		// Arrays.asList. No arguments give an empty Vector.
		stack.push(new Vector<Object>(Arrays.asList(asArray(stack))));
	}
}
