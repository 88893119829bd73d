package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * The polar function: polar(mod,arg) is the complex number with modulus mod
 * and argument arg, mod*cos(arg) + i*mod*sin(arg).
 */
public class Polar extends BinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		final double mod = asDouble(0, l);
		final double arg = asDouble(1, r);
		// A negative mod is not rejected. polar(2, pi/2) is only about 2i, since cos(pi/2) is not
		// exactly zero.
		return new Complex(mod * Math.cos(arg), mod * Math.sin(arg));
	}
}
