package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * JEP sqrt function evaluation class.
 * If the state is strict returns NaN if the argument is negative
 * otherwise returns the complex square root.
 * 
 */
public class SquareRoot extends UnaryFunction implements RealUnaryFunction
{
	private static final long serialVersionUID = 300L;
	/* package */ final boolean strict;

	public SquareRoot() {
		strict = false;
	}
	
	public SquareRoot(final boolean strict) {
		this.strict = strict;
	}
	
	@Override
	public Object eval(final Object arg) throws EvaluationException {
		return sqrt(arg);
	}
	

	/**
	 * Calculates number sqrt. A complex result will be returned for
	 * negative real arguments unless strict.
	 */
	public Object sqrt(final Object x) throws EvaluationException
	{
		double value;
		if(x instanceof Number)
		{
			value = ((Number)x).doubleValue();
			// -0.0 is not less than 0, so it goes to Math.sqrt and gives -0.0.
			if(value<0) {
				if(strict) return NaN;
				// A negative real becomes a complex number with no imaginary part, so sqrt(-4)
				// gives 2i.
				return new Complex(value).sqrt();
			}
			return Math.sqrt(value);
		}
		if (x instanceof Complex)
		{
			return ((Complex)x).sqrt();
		}
		throw new IllegalParameterException(this,0,x);
	}

	@Override
	public double evaluate(final double val) {
		// The primitive path ignores strict; negative input always gives NaN.
		return Math.sqrt(val);
	}

}
