package com.brarovel.jep.misc.boundvariable;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses a map of base objects to
 * supply Binding for Variables called:
 * {basename}{sep}{field1}{sep}{field2}{sep}...{fieldN}{sep}{name}
 * where basename is the name of an object in the map baseObjects
 * field1 is the name of a field in that object to obtain sub object
 * and further object names are the names of subobjects following
 * fields of that name.
 * The last field name is used as the name of a field in the last
 * object to construct a FieldVariableBinding.
 */
public class ChainedObjectVariableBindingMapper implements VariableBindingMapper {

	private static final long serialVersionUID = 350L;
	String sep;
	Map<String, Object> baseObjects = new HashMap<String, Object>();

	public ChainedObjectVariableBindingMapper(String sep) {
		this.sep = sep;
	}

	public Object put(String key, Object value) {
		return baseObjects.put(key, value);
	}

	/**
	 * @see VariableBindingMapper#mapVariableName(java.lang.String)
	 */
	@Override
	public VariableBinding mapVariableName(String name) {
		// The separator is a regular expression, and limit -1 keeps trailing empty parts; "a.b.c"
		// split on "\\." gives base a, field b, name c.
		String[] parts = name.split(sep,-1);
		// A name with no separator is never bound.
		if(parts.length<2)
			return null;
		// An unknown base name gives null here, and the null base fails below, so null is
		// returned.
		Object base = baseObjects.get(parts[0]);
		int pos = 1;
		try {
			while(pos<parts.length-1) {
				// Only public fields are followed, each read from the previous object.
				base = base.getClass().getField(parts[pos]).get(base);
				pos++;
			}
			return new FieldVariableBinding(base, parts[pos]);
		} catch(Exception e) {
			return null;
		}
	}

}
