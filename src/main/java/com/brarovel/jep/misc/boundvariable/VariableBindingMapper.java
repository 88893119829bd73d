package com.brarovel.jep.misc.boundvariable;

import java.io.Serializable;

/**
 * Maps variable names to bindings.
 */
public interface VariableBindingMapper extends Serializable {
	/**
	 * @param name the variable name
	 * @return the binding for the name, or null if the name is not bound
	 */
	VariableBinding mapVariableName(String name);
}
