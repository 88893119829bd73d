package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * JEP str function - calls toString on its parameter.
 */
public class Str extends UnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		// A null argument throws NullPointerException here.
		return arg.toString();
	}
}
