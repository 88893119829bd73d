package com.brarovel.jep.reals;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;

/**
 * Variable table for use with real variables only.
 */
public class RealVariableTable extends VariableTable {

	/**
	 * Default serialVersionUID
	 */
	private static final long serialVersionUID = 300L;
	/**
	 * Fixed when the table is created; it controls whether true and false are added as constants.
	 */
	final boolean hasBoolean;
	
	/**
	 * Create a new Variable table without using a VariableFactory
	 * 
	 * @param hasBoolean is true if booleans enabled.
	 */
	public RealVariableTable(boolean hasBoolean) {
		super();
		this.hasBoolean = hasBoolean;
	}
	
	/**
	 * Create a new Variable table
	 */
	public RealVariableTable(VariableFactory varFac) {
		super();
		this.hasBoolean = true;
		// This constructor always adds the constants at once, so init later sees a factory and
		// adds nothing more.
		addConstants(varFac);
	}
	
	/**
	 * pi and e equal Math.PI and Math.E. A failure is printed and swallowed, so any constants
	 * added before the failure remain.
	 */
	void addConstants(VariableFactory varFac) {
		setVariableFactory(varFac);
		try {
			addConstant("pi", Math.PI);
			addConstant("e", Math.E);
			if(hasBoolean) {
				addConstant("true", Boolean.TRUE);
				addConstant("false", Boolean.FALSE);
			}
		} catch (JepException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void init(Jep j) {
		VariableFactory varFac = j.getVariableFactory();
		// Constants are added only when no factory has been set yet, as after the boolean
		// constructor, which avoids adding them twice.
		if(vf==null && varFac!=null)
			addConstants(varFac);
	}
}
