package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The atan function: inverse tangent of a real or complex argument.
 */
public class ArcTangent extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return atan(arg);
	}

	/**
	 * Real input gives a Double in the range -pi/2 to pi/2, complex input a Complex.
	 */
	public Object atan(final Object param) throws EvaluationException {
		// Every real argument is in the domain, so no strict mode is needed. atan(infinity) is
		// pi/2.
		if (param instanceof Number)
			return Math.atan(((Number) param).doubleValue());
		if (param instanceof Complex)
			return ((Complex) param).atan();
		throw new IllegalParameterException(this, 0, param);
	}

	@Override
	public double evaluate(final double val) {
		return Math.atan(val);
	}
}
