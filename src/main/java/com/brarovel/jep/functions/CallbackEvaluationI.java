package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * Functions which need access to the parse tree rather than the values of
 * their arguments, for example to evaluate only some of them (lazy and/or, if)
 * or to assign to a variable. The evaluator does not evaluate the children of
 * the node; the function evaluates those it needs with {@link Evaluator#eval(Node)}.
 */
public interface CallbackEvaluationI {
	/**
	 * Evaluates the node.
	 * @param node the node of the function, whose children are the arguments
	 * @param pv the evaluator, to evaluate the children with
	 * @return the value of the function
	 * @throws EvaluationException if the evaluation fails
	 */
	Object evaluate(Node node, Evaluator pv) throws EvaluationException;
}
