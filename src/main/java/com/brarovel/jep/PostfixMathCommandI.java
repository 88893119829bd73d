package com.brarovel.jep;

import java.io.Serializable;
import java.util.Stack;

/**
 * All function classes must implement this interface to ensure that the run()
 * method is implemented.
 */
public interface PostfixMathCommandI extends Serializable {
	/**
	 * Null until set; Operator.setPFMC then gives the function its operator's name, calling
	 * setName only when this is null.
	 */
	String getName();

	void setName(String name);

	/**
	 * @return the number of parameters, -1 for a variable number
	 */
	int getNumberOfParameters();

	/**
	 * Sets the number of parameters of the current call.
	 */
	void setCurNumberOfParameters(int n);

	/**
	 * @return whether the function can take n parameters
	 */
	boolean checkNumberOfParameters(int n);

	/**
	 * Pops the arguments from the stack and pushes the result.
	 */
	void run(Stack<Object> aStack) throws EvaluationException;
}
