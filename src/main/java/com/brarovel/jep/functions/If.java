package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * The if function, evaluating only the branch chosen by the condition:
 * <ul>
 * <li>if(cond,trueval): trueval if cond is true, otherwise the false value given
 * to the constructor (0.0 by default);</li>
 * <li>if(cond,trueval,falseval);</li>
 * <li>if(cond,trueval,falseval,zeroval): for a numeric condition, zeroval is chosen
 * when cond is exactly zero and falseval when it is negative.</li>
 * </ul>
 * The condition is a Boolean, or a Number that is true when positive
 * (a NaN condition gives NaN), or a Complex whose real part is used.
 */
public class If extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 300L;

	/** Value of if(cond,trueval) when the condition is false */
	protected Object falseValue;

	/**
	 * An if function whose two argument form gives 0.0 when the condition is false.
	 */
	public If() {
		this(0.0);
	}

	/**
	 * @param falseValue value of the two argument form when the condition is false
	 */
	public If(final Object falseValue) {
		// -1 leaves the count open, and checkNumberOfParameters limits it to 2 to 4.
		super(-1);
		this.falseValue = falseValue;
	}

	/** Takes 2, 3 or 4 parameters */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		return n >= 2 && n <= 4;
	}

	@Override
	public Object evaluate(final Node node, final Evaluator pv) throws EvaluationException {
		final int num = node.jjtGetNumChildren();
		final Object condVal = pv.eval(node.jjtGetChild(0));

		// A Boolean condition is tested before the numeric rules, so the zero branch of the four
		// argument form is never taken for it.
		if (condVal instanceof Boolean) {
			if ((Boolean) condVal)
				return pv.eval(node.jjtGetChild(1));
			if (num == 2)
				return falseValue;
			return pv.eval(node.jjtGetChild(2));
		}

		final double val;
		if (condVal instanceof Complex) {
			val = ((Complex) condVal).re();
		} else if (condVal instanceof Number) {
			val = ((Number) condVal).doubleValue();
			// A NaN condition picks no branch and evaluates none of them.
			if (Double.isNaN(val))
				return val;
		} else {
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.If.ConditionMustBeBooleanOrNumber"), getName(), String.valueOf(condVal))); //$NON-NLS-1$
		}

		// Example: if(1,a,b,c) is a, if(-1,a,b,c) is b and if(0,a,b,c) is c. With three arguments,
		// zero and negative both give b. -0.0 counts as zero.
		if (val > 0)
			return pv.eval(node.jjtGetChild(1));
		if (num == 2)
			return falseValue;
		if (num == 3 || val < 0)
			return pv.eval(node.jjtGetChild(2));
		return pv.eval(node.jjtGetChild(3));
	}
}
