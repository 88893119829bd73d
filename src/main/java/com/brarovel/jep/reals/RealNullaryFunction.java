package com.brarovel.jep.reals;

/**
 * A function without arguments returning a primitive double.
 * {@link RealEvaluator} calls it instead of the Object based methods.
 */
public interface RealNullaryFunction {
	/**
	 * Evaluates the function.
	 * @return the value of the function
	 */
	double evaluate();
}
