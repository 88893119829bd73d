package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;

/**
 * The atan2 function: atan2(y,x) is the angle, in the range -pi to pi, of the
 * point (x,y), as {@link Math#atan2(double, double)}.
 */
public class ArcTangent2 extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		// The first argument is y, so atan2(1,0) is pi/2, not 0.
		return Math.atan2(asDouble(0, l), asDouble(1, r));
	}

	@Override
	public double evaluate(final double l, final double r) {
		return Math.atan2(l, r);
	}
}
