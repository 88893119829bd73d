package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;

/**
 * The ceil function: the smallest integer not less than the argument, as a Double.
 */
public class Ceil extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return ceil(arg);
	}

	public Object ceil(final Object param) throws EvaluationException {
		// Complex arguments are not accepted. ceil(-1.5) is -1.0 and ceil(NaN) is NaN.
		if (param instanceof Number)
			return Math.ceil(((Number) param).doubleValue());
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.ceil(val);
	}
}
