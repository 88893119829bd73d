package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * Implements the JEP ln function.
 * The constructor allows the base of the logarithm to be specified.
 * However the name will always be ln for both instances.
 * Returns NaN if called with negative real numbers.
 */
public class StrictNaturalLogarithm extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;
	/**
	 * Holds ln(base), the divisor that changes the log base: for base 10 it is about 2.3026.
	 */
	private final double logBase; 

	/**
	 * Constructor with a base.
	 * @param base base of the logarithm.
	 */
	public StrictNaturalLogarithm(final double base) {
		logBase = Math.log(base);
	}

	/**
	 * Default constructor, base is e
	 */
	public StrictNaturalLogarithm() {
		// ln(e) = 1, so dividing by it leaves the natural log unchanged.
		logBase=1;
	}

	/**
	 * Calculates natural logarithm of number. Argument may be
	 * real or complex.
	 */
	public Object ln(final Object param) throws EvaluationException
	{
		if (param instanceof Number)
		{
			final double num = ((Number)param).doubleValue();
			// Zero is allowed and gives -Infinity; only negatives give NaN.
			if (num>=0) {
				return Math.log(num)/logBase;
			}
			return NaN;
		}
		else if (param instanceof Complex)
		{
			final Complex c = (Complex) param;
			// Complex log is ln|c| + i·arg(c), with both parts scaled by the base.
			return new Complex(Math.log(c.abs())/logBase, c.arg()/logBase);
		}
		throw new IllegalParameterException(this,0,param);		
	}

	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return ln(arg);
	}

	@Override
	public double evaluate(final double val) {
		return Math.log(val)/logBase;
	}

}
