package com.brarovel.jep.misc.boundvariable;

import java.text.MessageFormat;

import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;

/**
 * A variable whose value is read and written through its binding
 * each time it is used, so it always follows the bound value.
 */
public class BoundVariable extends Variable {

	private static final long serialVersionUID = 350L;
	/**
	 * Every read and write goes through this binding. The variable keeps no copy of the value.
	 */
	protected VariableBinding binding;

	public BoundVariable(String name, VariableBinding binding) {
		super(name);
		this.binding = binding;
	}

	/** The value read from the binding, null if it cannot be read. */
	@Override
	public Object getValue() {
		try {
			// Any exception from the binding becomes null. FastEvaluator then reports the variable
			// as having a null value.
			return binding.getValue();
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the value through the binding; false for a constant or if it cannot be written. */
	@Override
	protected boolean setValueRaw(Object object) {
		// Constants are never written through, so the bound value cannot change from an
		// expression.
		if (isConstant())
			return false;
		try {
			binding.setValue(object);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The value always comes from the binding. */
	@Override
	public boolean hasValidValue() {
		// True even when the binding cannot be read. A failing read shows up later as a null value
		// instead.
		return true;
	}

	@Override
	public String toString() {
		return MessageFormat.format(JepMessages.getString("Variable.ToString"), name, getValue()); //$NON-NLS-1$
	}
}
