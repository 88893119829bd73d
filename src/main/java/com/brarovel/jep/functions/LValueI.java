package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * Functions which can be the left hand side of an assignment, as a[2]=8.
 */
public interface LValueI {
	/**
	 * Sets the value designated by the node.
	 * @param pv the evaluator, to evaluate the children of the node with
	 * @param node the node of the function on the left hand side
	 * @param value the value to assign
	 * @throws EvaluationException if the value cannot be set
	 */
	void set(Evaluator pv, Node node, Object value) throws EvaluationException;
}
