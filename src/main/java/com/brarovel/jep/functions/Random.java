/*
 * Takes no arguments and returns a new pseudo-random double from Math.random, at least 0.0 and
 * below 1.0.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * Implements the JEP random function.
 * 
 */
public class Random extends NullaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval() throws EvaluationException {
		final double res = new Double(Math.random());
		return res;
	}
}
