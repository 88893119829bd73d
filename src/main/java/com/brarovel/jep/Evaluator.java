package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

/**
 * Evaluates a tree of nodes.
 */
public interface Evaluator extends JepComponent {
	/**
	 * Evaluates a whole expression, starting afresh.
	 * @param node the root node
	 * @return the value
	 */
	Object evaluate(Node node) throws EvaluationException;

	/**
	 * Evaluates a sub-tree during an evaluation already in progress,
	 * as callback functions do; pending state is kept.
	 * @param node the node to evaluate
	 * @return the value
	 */
	Object eval(Node node) throws EvaluationException;
}
