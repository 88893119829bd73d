package com.brarovel.jep.misc.boundvariable;

import java.lang.reflect.Field;

/**
 * Retrieve and store a value in a field of a Java Object
 *
 */
public class FieldVariableBinding implements VariableBinding {

	private static final long serialVersionUID = 350L;
	protected Object obj;
	protected String fieldName;
	protected Field field;

	/** Creates a FieldVariableBinding for the specified object and field name */
	public FieldVariableBinding(Object obj, String fieldName ) throws SecurityException, NoSuchFieldException{
		this.obj = obj;
		this.fieldName = fieldName;
		// Looked up once on the runtime class; only public fields, including inherited ones, are
		// found, and a missing one throws here.
		Class<? extends Object> cls = obj.getClass();
		field = cls.getField(fieldName);
	}
	
	/** Creates a FieldVariableBinding for the specified object and Field*/
	public FieldVariableBinding(Object obj, Field field) {
		this.obj = obj;
		this.field = field;
		this.fieldName = field.getName();
	}

	/** Retrieves value from associated field */
	@Override
	public Object getValue() throws IllegalArgumentException,
	IllegalAccessException {
		// A static field ignores obj; a primitive field comes back boxed.
		Object val = field.get(obj);
		return val;
	}

	/** Stores val in associated field */
	@Override
	public void setValue(Object value) throws IllegalArgumentException,
	IllegalAccessException {
		// A mismatched value type throws IllegalArgumentException, and a final field throws
		// IllegalAccessException.
		field.set(obj, value);
	}
}
