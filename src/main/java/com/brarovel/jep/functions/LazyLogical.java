package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * The logical operators &amp;&amp; and ||, evaluating the right operand only when
 * the left one does not decide the result. Operands are Booleans or Numbers
 * (non-zero is true); the result is a Boolean.
 */
public class LazyLogical extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 300L;

	/** Id of the and operator */
	public static final int AND = 0;
	/** Id of the or operator */
	public static final int OR = 1;

	/** AND or OR */
	private final int id;

	/**
	 * @param id AND (0) or OR (1)
	 */
	public LazyLogical(final int id) {
		super(2);
		this.id = id;
	}

	/** @return AND (0) or OR (1) */
	public int getId() {
		return id;
	}

	/**
	 * Evaluates the left operand, and the right one only if needed:
	 * false &amp;&amp; x is false and true || x is true without evaluating x.
	 */
	@Override
	public Object evaluate(final Node node, final Evaluator pv) throws EvaluationException {
		// The left operand is always evaluated first, and its type errors report position 0.
		final boolean lhs = asBool(0, pv.eval(node.jjtGetChild(0)), true);
		if (id == AND && !lhs)
			return Boolean.FALSE;
		if (id == OR && lhs)
			return Boolean.TRUE;
		// When the left operand does not decide, the result is the right operand alone: true && x
		// is x as a Boolean.
		return asBool(1, pv.eval(node.jjtGetChild(1)), true);
	}
}
