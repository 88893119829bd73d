package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.misc.nullwrapper.functions.NullSafeEquals;

/**
 * Wraps an operator table.
 * {@inheritDoc}
 */
public class NullWrappedOperatorTable extends OperatorTable2 {

	private static final long serialVersionUID = 350L;

	/** Keys for extra operators.*/
	public enum NullWrapperOperators implements EmptyOperatorTable.OperatorKey {
		/** null supporting equals.*/
		NULLSAFEEQUALS
	}
	
	/** The root OperatorTable. */
	protected OperatorTable2 root;

	/** The associated function factory. 
	 * Use to wrap existing functions and
	 * for the creation of new functions.
	 */
	protected NullWrappedFunctionFactory factory;

	/** True if &lt;=&gt; operator is included. */
	protected boolean hasNullSafeEquals;

	/**
	 * Generates a wrapped OperatorTable from the given one.
	 * Uses a generic NullWrappedFunctionFactory to do the wrapping.
	 * @param root An operator table to wrap
	 * @param hasNullSafeEquals true if the &lt;=&gt; operator is to be included.
	 */
	public NullWrappedOperatorTable(OperatorTable2 root, boolean hasNullSafeEquals) {
		this(root, new NullWrappedFunctionFactory(),hasNullSafeEquals);
	}

	/**
	 * Generate a wrapper for an operator table.
	 * Stores the associated function factory so that
	 * added functions can be wrapped
	 * @param root A operator table to wrap
	 * @param fac the associated wrapped factory
	 * @param hasNullSafeEquals true if the &lt;=&gt; operator is to be included.
	 */
	public NullWrappedOperatorTable(OperatorTable2 root, 
			NullWrappedFunctionFactory fac,
			boolean hasNullSafeEquals) {
		// The fields are assigned before the loop so the factory can be used while copying.
		this.root = root;
		this.factory = fac;
		this.hasNullSafeEquals=hasNullSafeEquals;

		for(EmptyOperatorTable.OperatorKey key : root.keySet()) {
			// The root's Operator objects are reused, so setPFMC also changes the function inside
			// the root table.
			Operator op = root.getOperator(key);
			PostfixMathCommandI newpfmc = factory.getWrappedFunction(op.getPFMC());
			op.setPFMC(newpfmc);
			addOperator(key, op);
		}
		
		// The <=> operator is added after the wrapped copies, with a NullSafeEquals that is not
		// passed through the factory.
		if(hasNullSafeEquals) {
			addOperator(
					NullWrapperOperators.NULLSAFEEQUALS, 
					new Operator("<=>",new NullSafeEquals(),458), getEQ());
		}
		
	}
	/**
	 * Returns the operator stored with key NULLSAFEEQUALS.
	 * @return the operator stored for NULLSAFEEQUALS
	 */
	Operator getNullSafeEquals() {
		return getOperator(NullWrapperOperators.NULLSAFEEQUALS);
	}

}
