package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * The assignment operator =. The right hand side is evaluated and assigned to
 * the left hand side, which must be a variable that is not a constant, or a
 * function implementing {@link LValueI} such as the element a[2].
 * The value of the assignment is the value assigned.
 */
public class Assign extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to 2
	 */
	public Assign() {
		super(2);
	}

	@Override
	public Object evaluate(final Node node, final Evaluator pv) throws EvaluationException {
		// The right hand side is evaluated before the left is examined, so x = x + 1 reads the old
		// value. If that evaluation throws, nothing is assigned.
		final Object rhsVal = pv.eval(node.jjtGetChild(1));
		final Node lhsNode = node.jjtGetChild(0);
		if (lhsNode instanceof ASTVarNode) {
			final Variable var = ((ASTVarNode) lhsNode).getVar();
			// setValue returns false for a constant. That case is an error, not a silent no-op.
			if (!var.setValue(rhsVal))
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"), getName(), var.getName())); //$NON-NLS-1$
			return rhsVal;
		}
		// The function node is passed whole and unevaluated, so its arguments, such as the index
		// of a[2], are left to set.
		if (lhsNode instanceof ASTFunNode && ((ASTFunNode) lhsNode).getPFMC() instanceof LValueI) {
			((LValueI) ((ASTFunNode) lhsNode).getPFMC()).set(pv, lhsNode, rhsVal);
			return rhsVal;
		}
		// Anything else on the left is an error, such as a number or a function that does not
		// implement LValueI.
		throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AssignmentShouldHaveAnLValue"), getName(), lhsNode.toString())); //$NON-NLS-1$
	}
}
