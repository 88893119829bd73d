package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * Base class for functions of a list of values, such as sum, average, min and max.
 * The arguments can be values or vectors: the elements of vectors, at any depth,
 * are put into the list, so f(1,[2,3]) and f([1,2,3]) are the same.
 * At least one argument is required.
 */
public abstract class ArrayFunctionBase extends PostfixMathCommand {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to -1: any number, with at least one
	 * required by checkNumberOfParameters.
	 */
	public ArrayFunctionBase() {
		super(-1);
	}

	/** Requires at least one parameter */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		return n > 0;
	}

	/** {@inheritDoc}
	 * Pops curNumberOfParameters arguments, puts them in a list in call order
	 * and pushes the result of calc.
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// An empty call is refused here even though -1 allows any number of parameters, so f()
		// throws.
		if (curNumberOfParameters == 0)
			throwAtLeastOneExcep();
		final List<Object> list = new ArrayList<Object>();
		// Vectors are flattened only after the count check. f([]) passes that check but gives calc
		// an empty list, so subclasses must handle that case.
		for (final Object arg : asArray(stack))
			addToArray(list, arg);
		stack.push(calc(list));
	}

	/**
	 * Adds a value to the list; a vector adds its elements instead, recursively.
	 * @param list the list to add to
	 * @param val the value or vector
	 */
	protected void addToArray(final List<Object> list, final Object val) {
		// Flattening works at any depth, so [1,[2,[3]]] adds 1, 2 and 3.
		if (val instanceof Vector) {
			for (final Object o : (Vector<?>) val)
				addToArray(list, o);
		} else
			list.add(val);
	}

	/**
	 * Throws the exception telling that at least one argument is required.
	 * @throws EvaluationException always
	 */
	protected void throwAtLeastOneExcep() throws EvaluationException {
		throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AtLestOneArgumentIsRequired"), getName())); //$NON-NLS-1$
	}

	/**
	 * Calculates the function.
	 * @param l the values, in call order with vectors expanded
	 * @return the result
	 * @throws EvaluationException if the values cannot be used
	 */
	protected abstract Object calc(List<Object> l) throws EvaluationException;
}
