package com.brarovel.jep.reals;

/**
 * A function of two real arguments, evaluated on primitive doubles.
 * {@link RealEvaluator} calls it instead of the Object based methods.
 */
public interface RealBinaryFunction {
	/**
	 * Evaluates the function.
	 * @param l the first (left) argument
	 * @param r the second (right) argument
	 * @return the value of the function
	 */
	double evaluate(double l, double r);
}
