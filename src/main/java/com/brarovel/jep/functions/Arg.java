package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * The arg function: the argument (angle) of a complex number, in the range -pi to pi.
 * A real number has argument 0, or pi when it is negative.
 */
public class Arg extends UnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return arg(arg);
	}

	public Object arg(final Object param) throws EvaluationException {
		if (param instanceof Complex)
			return ((Complex) param).arg();
		// atan2(0, x) is 0 for positive x and pi for negative x. arg(-2) is pi, and arg(-0.0) is
		// pi as well.
		if (param instanceof Number)
			return Math.atan2(0.0, ((Number) param).doubleValue());
		throw new IllegalParameterException(this, 0, param);
	}
}
