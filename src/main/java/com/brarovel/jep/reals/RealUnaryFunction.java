package com.brarovel.jep.reals;

/**
 * A function of one real argument, evaluated on primitive doubles.
 * {@link RealEvaluator} calls it instead of the Object based methods.
 */
public interface RealUnaryFunction {
	/**
	 * Evaluates the function.
	 * @param val the argument
	 * @return the value of the function
	 */
	double evaluate(double val);
}
