package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * The im function: the imaginary part of a complex number; 0 for a real number.
 */
public class Imaginary extends UnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return im(arg);
	}

	public Number im(final Object param) throws EvaluationException {
		if (param instanceof Complex)
			return ((Complex) param).im();
		// Any real Number has imaginary part 0.0, returned as a Double whatever the Number type.
		if (param instanceof Number)
			return 0.0;
		throw new IllegalParameterException(this, 0, param);
	}
}
