package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.Node;

/** Java style prefix dec
 * <p>
 * @see JavaOperatorTable
 */
public class PreDec extends AbstractInc {

	private static final long serialVersionUID = 300L; 

	@Override
	public Object evaluate(Node node, Evaluator pv)
	throws EvaluationException {
		Variable var = getVar(node);
		double val = getVal(var);
		double valp = val-1;
		var.setValue(valp);
		// Returns the decremented value: with x=5, --x yields 4.0 and stores 4.0. The result is a
		// double even for an Integer x.
		return valp; //return the NEW value
	}
	
}
