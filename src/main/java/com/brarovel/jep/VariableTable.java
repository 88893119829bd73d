package com.brarovel.jep;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

/**
 * Maintains a table of variables.
 */
public class VariableTable extends Observable implements JepComponent {
	
	private static final long serialVersionUID = 300L;
	/**
	 * Map for storing the variables.
	 */
	protected HashMap<String,Variable> table = new HashMap<String,Variable>();
	/**
	 * Reference for the factory to use for creating new 
	 * variables.
	 */
	protected transient VariableFactory vf;

	/**
	 * Create a new empty variable table.
	 */
	public VariableTable() {
	}

	/**
	 * Constructs a copy of <code>vt</code> with new variable objects.
	 * @param vt the VariableTable to copy
	 */
	public VariableTable(VariableTable vt) {
		this();
		setVariableFactory(vt.getVariableFactory());
		// add variables from symbol table
		try {
			// Rebuilding through addVariable and addConstant means the new table uses the copied
			// factory's variable type and fires its own notifications.
			for (Variable v : vt.getVariables()) {
				if (v.isConstant())
					addConstant(v.getName(), v.getValue());
				else
					addVariable(v.getName(), v.getValue());
			}
		} catch (JepException e) {
			// The table starts empty, so no name can already be a constant and this catch should
			// not trigger in practice.
			e.printStackTrace();
		}
	}

	public void init(Jep j) {
		setVariableFactory(j.getVariableFactory());
	}

	/**
	 * Set the VariableFactory to use for creating new variables.
	 * @param vf the VariableFactory
	 */
	public void setVariableFactory(VariableFactory vf) {
		this.vf = vf;
	}

	/**
	 * Get the current VariableFactory used
	 * @return the VariableFactory
	 */
	public VariableFactory getVariableFactory() {
		return vf;
	}

	/**
	 * Add a variable without a value, using the factory's default value if any.
	 * If a variable with the same name already exists it is returned unchanged.
	 * @param name name of the variable
	 * @return the Variable
	 */
	public Variable addVariable(String name) {
		Variable var = table.get(name);
		if (var == null) {
			// vf must be set, either by init or setVariableFactory, before any variable is added,
			// or this throws.
			var = vf.createVariable(name);

			table.put(name, var);
			setChanged();
			notifyObservers(var);
		}
		return var;
	}

	/**
	 * Add a new variable value pair. If a variable with the same name already exists
	 * its value is changed to the new value.
	 * @param name the name of the variable
	 * @param value the value of the new variable
	 * @return the new variable created or the existing variable if there is one with the same name
	 * @throws JepException if the existing variable is a constant
	 */
	public Variable addVariable(String name, Object value) throws JepException {
		Variable var = table.get(name);
		if (var == null) {
			var = vf.createVariable(name, value);
			table.put(name, var);
			setChanged();
			notifyObservers(var);
		} else {
			// setValue returns false only for constants, so an existing constant with this name
			// causes the exception.
			boolean changed = var.setValue(value);
			if(!changed)
				throw new JepException(MessageFormat.format(
						JepMessages.getString("VariableTable.AttemptToSetTheValueOfAConstantVariable"), //$NON-NLS-1$
						name));
		}
		return var;
	}

	/**
	 * Add a constant, ie a read only variable.
	 * @param name the name of the constant
	 * @param value the value of the constant
	 * @return the new variable, or the existing variable with the same name
	 * @throws JepException if a constant with the same name already exists
	 */
	public Variable addConstant(String name, Object value) throws JepException
	{
		// If the name already holds a constant, addVariable throws before the flags are touched;
		// an existing plain variable is turned into a constant here.
		Variable var = addVariable(name, value);
		if(var==null)
			return null;
		// validity is forced true before the constant flag, because setValidValue is ignored once
		// the variable is constant, so even a null constant counts as valid.
		var.setValidValue(true);
		var.setIsConstant(true);
		return var;
	}

	/**
	 * Get a variable by name.
	 * @param name name of the variable
	 * @return the variable or null if it is not present
	 */
	public Variable getVariable(String name) {
		return table.get(name);
	}

	/**
	 * Clear the table.
	 */
	public void clear() {
		table.clear();
		setChanged();
		notifyObservers();
	}

	/**
	 * Return the status
	 * @return true if table empty
	 */
	public boolean isEmpty() {
		return table.isEmpty();
	}

	/**
	 * Get the set of variable names.
	 * @return set of variable name strings
	 */
	public Set<String> keySet() {
		// Both views write through to the table, so removing through them bypasses observer
		// notification.
		return table.keySet();
	}

	public Collection<Variable> getVariables() {
		return table.values();
	}
	
	public Variable remove(String varname) {
		// Observers are notified even when nothing was removed, in which case null is passed.
		Variable var = table.remove(varname);
		setChanged();
		notifyObservers(var);
		return var;
	}
	
	public Variable remove(Variable var)
	{
		return remove(var.getName());
	}

	/**
	 * Get a collection of all variables.
	 * 
	 * @deprecated use getVariables instead.
	 * @return collection of variables
	 */
	@Deprecated
	public Collection<Variable> values() {
		return table.values();
	}

	/**
	 * Get the number of variables in the table.
	 * @return the number of variables
	 */
	public int size() {
		return table.size();
	}

	/**
	 * Check if variable name in table.
	 * @param key variable name to look for
	 * @return true if variable name in table
	 */
	public boolean containsKey(String key) {
		return table.containsKey(key);
	}

	/**
	 * Return true this variable is in the table.
	 * @param value the variable
	 * @return true if the variable is in the table.
	 */
	public boolean containsVariable(Variable value) {
		return table.containsValue(value);
	}

	/**
	 * Return a String representation of the variable table.
	 * Each variable is represented by its toString method, joined by the
	 * list start, separator and end messages.
	 * @return String representation of variable table
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(JepMessages.getString("VariableTable.ListStart")); //$NON-NLS-1$
		int i = 0;
		for (Variable var : getVariables()) {
			if (i++ > 0)
				sb.append(JepMessages.getString("VariableTable.ListSeparator")); //$NON-NLS-1$
			sb.append(var);
		}
		sb.append(JepMessages.getString("VariableTable.ListEnd")); //$NON-NLS-1$

		return sb.toString();
	}

	public JepComponent getLightWeightInstance() {
		// A fresh table has no factory until init is called.
		return new VariableTable();
	}

	/**
	 * Only copy constants from the vartable given
	 * @param vt
	 */
	public void copyConstantsFrom(VariableTable vt) {
		for(Variable var : vt.getVariables() ) {
			if(var.isConstant()) {
				// Copies replace any same-named entry, including an existing constant, without the
				// constant check addConstant makes.
				Variable v2 = vf.copyVariable(var);
				table.put(var.getName(),v2);
				setChanged();
				notifyObservers(v2);
			}
		}
	}

	/**
	 * Copy variables from a variable table
	 * @param vt
	 */
	public void copyVariablesFrom(VariableTable vt) {
		for(Variable var : vt.getVariables() ) {
			Variable v2 = vf.copyVariable(var);
			table.put(var.getName(),v2);
			setChanged();
			notifyObservers(v2);
		}
	}
	
	/**
	 * Set all non-constant variables to invalid.
	 */
	public void clearValues() {
		for(Variable var : getVariables() )
			if(!var.isConstant())
				var.setValidValue(false);
	}
	
	/**
	 * Remove non constants.
	 */
	public void removeNonConstants()
	{
		Iterator<Map.Entry<String, Variable>> itt = table.entrySet().iterator();
		while(itt.hasNext())
		{
			Map.Entry<String, Variable> ent = itt.next();
			// Removal through the iterator avoids ConcurrentModificationException; no observers
			// are notified.
			if(!ent.getValue().isConstant())
				itt.remove();
		}
	}
}
