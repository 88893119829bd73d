package com.brarovel.jep.reals;

/**
 * A function of any number of real arguments, evaluated on primitive doubles.
 * {@link RealEvaluator} calls it instead of the Object based methods.
 */
public interface RealNaryFunction {
	/**
	 * Evaluates the function.
	 * @param args the arguments in call order; may be empty
	 * @return the value of the function
	 */
	double evaluate(double[] args);
}
