package com.brarovel.jep.misc.boundvariable;

import java.io.Serializable;

/**
 * Reads and writes the value that stands behind a bound variable,
 * for example a field of a Java object.
 */
public interface VariableBinding extends Serializable {
	/** Retrieves the current value */
	Object getValue() throws Exception;

	/** Stores a new value */
	void setValue(Object value) throws Exception;
}
