package com.brarovel.jep.misc;

import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Variable;
import com.brarovel.jep.VariableTable;

/**
 * A case insensitive variable table.
 * 
 * <p>
 * ALL variables are stored internally in lower case.
 * When a variable is created or retrieved it can be accessed with upper or lowercase.
 * 
 * <p>
 * Accessing variables using this table will add an overhead.
 * 
 */
public class CaseInsensitiveVariableTable extends VariableTable {

	private static final long serialVersionUID = 300L;

	/**
	 * Default constructor.
	 */
	public CaseInsensitiveVariableTable() {
		super();
	}

	/**
	 * Creates a table from an existing variable table.
	 * 
	 * @param tbl
	 *            the table to copy from
	 * @see #addVariable(String)
	 * @see #addVariable(String, Object)
	 * @see #getVariable(String)
	 */
	public CaseInsensitiveVariableTable(VariableTable tbl) {
		// Entries are copied through the overridden addVariable and addConstant, so their names
		// are lower cased too.
		super(tbl);
	}



	/* (non-Javadoc)
	 * @see com.brarovel.jep.VariableTable#addVariable(java.lang.String)
	 */
	@Override
	public Variable addVariable(String name) {
		// Every add and get lower cases the name, so "X" and "x" refer to the same variable.
		return super.addVariable(name.toLowerCase());
	}



	/* (non-Javadoc)
	 * @see com.brarovel.jep.VariableTable#addVariable(java.lang.String, java.lang.Object)
	 */
	@Override
	public Variable addVariable(String name, Object value) throws JepException {
		return super.addVariable(name.toLowerCase(), value);
	}



	/* (non-Javadoc)
	 * @see com.brarovel.jep.VariableTable#getVariable(java.lang.String)
	 */
	@Override
	public Variable getVariable(String name) {
		return super.getVariable(name.toLowerCase());
	}



	@Override
	public boolean containsKey(String key) {
		return super.containsKey(key.toLowerCase());
	}

	@Override
	public Variable remove(String varname) {
		return super.remove(varname.toLowerCase());
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// The lightweight instance starts empty; variables are not carried over.
		return new CaseInsensitiveVariableTable();
	}

}
