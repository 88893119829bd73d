/*
 * Postfix decrement: subtracts one from the variable and yields its old value, so x-- with x = 5
 * returns 5.0 and leaves x at 4.0.
 */
package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.Node;

/** Java style postfix dec
 * <p>
 * @see JavaOperatorTable
 */
public class PostDec extends AbstractInc {

	private static final long serialVersionUID = 300L; 

	@Override
	public Object evaluate(Node node, Evaluator pv)
	throws EvaluationException {
		Variable var = getVar(node);
		double val = getVal(var);
		double valp = val-1;
		var.setValue(valp);
		return val;
	}
	
}
