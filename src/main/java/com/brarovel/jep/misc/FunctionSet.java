package com.brarovel.jep.misc;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.PostfixMathCommandI;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for grouping a set of functions together for reuse in multiple
 * {@link Jep} instances.
 */
public class FunctionSet implements JepComponent {

	private static final long serialVersionUID = 330L;
	
	/**
	 * Maps function name to function; keys are matched exactly as stored.
	 */
	protected Map<String, PostfixMathCommandI> functions = new HashMap<String, PostfixMathCommandI>();

	/**
	 * Default constructor.
	 */
	public FunctionSet() {
	}
	
	/**
	 * The same instance is shared by every lightweight copy.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// FunctionSets should only be added to FunctionTables
		// and don't use any resources
		return this;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
	 */
	@Override
	public void init(Jep jep) {
		FunctionTable ft = jep.getFunctionTable();
		for(Map.Entry<String,PostfixMathCommandI> ent:functions.entrySet()) {
			String fname = ent.getKey();
			PostfixMathCommandI pfmc = ent.getValue();
			// Components are initialised against the target Jep before being added.
			if(pfmc instanceof JepComponent)
				((JepComponent)pfmc).init(jep);
			PostfixMathCommandI pfmc2 = ft.getFunction(fname);
			// Skips adding when the identical function is already registered, so the table's entry
			// is not replaced with itself.
			if(pfmc != pfmc2) ft.addFunction(fname, pfmc);
		}
	}
	
	/**
	 * Get a function from the set.
	 * @param key function name
	 * @return the corresponding function
	 */
	public PostfixMathCommandI get(Object key) {
		return functions.get(key);
	}
	
	/**
	 * Put a key value pair into the function set
	 * @param key name of function
	 * @param value function
	 * @return previous function under this name
	 */
	public PostfixMathCommandI put(String key, PostfixMathCommandI value) {
		return functions.put(key, value);
	}
	
	/**
	 * Remove function from set.
	 * @param key function name
	 * @return removed function
	 */
	public PostfixMathCommandI remove(Object key) {
		return functions.remove(key);
	}
}
