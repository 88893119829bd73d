package com.brarovel.jep.misc;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.misc.functions.Factorial;
import com.brarovel.jep.standard.StandardOperatorTable2;

/**
 * Contains operators not included in the default set:
 * <ul>
 * <li>!(factorial) 
 * <li> % (percent)
 * </ul>
 */
public class ExtendedOperatorSet extends StandardOperatorTable2 {
	private static final long serialVersionUID = 350L;

	/**
	 * OperatorKeys added to the standard set
	 * @see OperatorTable2
	 */
	public enum ExtendedOperators implements EmptyOperatorTable.OperatorKey {
		FACTKEY, PERCENTKEY
	}

	/**
	 * Default constructor.
	 * 
	 * @see OperatorTable2
	 */
	public ExtendedOperatorSet() {
		super();
		// Runs after the standard set is built so the new operators can look up the postfix pseudo
		// operator.
		setExtendedPfmcs();
	}

	/**
	 * Constructor used to make a copy of the table.
	 * 
	 * @see OperatorTable2
	 * @param oldTable
	 *            the table to copy
	 */
	public ExtendedOperatorSet(OperatorTable2 oldTable) {
		// Extended operators are added again after copying, replacing any under the same keys.
		super(oldTable);
		setExtendedPfmcs();
	}

	protected void setExtendedPfmcs() {
		// both operators are added as postfix operators

		// ! factorial
		addOperator(ExtendedOperators.FACTKEY, new Operator("FACT", "!",
				new Factorial(), 1029),
				getOperator(OperatorTable2.PsudoOperators.POSTFIX));
		// %
		addOperator(ExtendedOperators.PERCENTKEY, new Operator(
				"PERCENT", "%", new Percent(), 1029),
				getOperator(OperatorTable2.PsudoOperators.POSTFIX));
	}

	static class Percent extends UnaryFunction {

		private static final long serialVersionUID = 350L;

		@Override
		public Object eval(Object val) throws EvaluationException {
			// 50% gives 0.5.
			double res = asDouble(0, val) / 100.0;
			return res;
		}
	}
}
