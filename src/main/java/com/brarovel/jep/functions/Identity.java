package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/** 
 * This is an identity function i.e. identity(a) = a. 
 */
public class Identity extends UnaryFunction {

	private static final long serialVersionUID = 330L;

	/**
	 * The same object is returned, not a copy.
	 */
	@Override
	public Object eval(Object arg) throws EvaluationException {
		return arg;
	}
}
