package com.brarovel.jep;

/**
 * Factory class for creating variables.
 */
public class VariableFactory implements JepComponent {
	
	private static final long serialVersionUID = 300L;
	/**
	 * Default value.
	 */
	protected Object defaultValue = null;

	public void init(Jep j) {
	}

	/**
	 * Create a new variable with the supplied name and value.
	 * @param name the name of the variable to create
	 * @param value the value of the new variable
	 * @return the new variable
	 */
	public Variable createVariable(String name, Object value) {
		Variable var = new Variable(name, value);
		return var;
	}

	/**
	 * Create a new variable without a value and with the supplied name.
	 * 
	 * If the defaultValue is non-null then ths the new variable is created using
	 * the default value.
	 * @param name the name of the variable
	 * @return the newly created variable
	 */
	public Variable createVariable(String name) {
		// A null default leaves the variable without a valid value; a non-null default gives it a
		// valid one, and the same default object is shared by every variable created this way.
		if (defaultValue != null)
			return new Variable(name, defaultValue);
		return new Variable(name);
	}

	/**
	 * Copy a variable.
	 * @param var the variable to copy
	 * @return the new variable
	 */
	public Variable copyVariable(Variable var) {
		// The copy keeps the name, value and constant flag; as a plain Variable it drops any
		// subclass type and hooks.
		return new Variable(var);
	}

	/**
	 * Get the default value used for creating new variables.
	 * @return the default value
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Set the default value used when creating new variables.
	 * @param defaultValue the default
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * The same instance is returned because the factory holds only the default value and has no
	 * per-evaluation state.
	 */
	public JepComponent getLightWeightInstance() {
		return this;
	}
}
