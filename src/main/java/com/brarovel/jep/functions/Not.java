package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;

/**
 * The logical not operator !. The argument is a Boolean or a Number
 * (non-zero is true); the result is a Boolean.
 */
public class Not extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return !asBool(0, arg, true);
	}

	/** @return 1 if the argument is 0, 0 otherwise */
	@Override
	public double evaluate(final double val) {
		// -0.0 equals 0 and gives 1.0. NaN is not 0 and gives 0.0.
		return val == 0 ? 1.0 : 0.0;
	}
}
