package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

/**
 * A basic implementation of a variable.
 */
public class Variable extends Observable implements Serializable {
	
	private static final long serialVersionUID = 300L;
	/** 
	 * Name of the variable.
	 */
	protected String name;
	
	/** constants are read only */
	private boolean isConstant = false;

	/**
	 * value of the variable if <i>validValue</i> is true
	 */
	private Object value;
	/**
	 * Whether the value of the variable is valid, ie *not* <i>null</i>. This should
	 * only happen when it is not given a default value.
	 */
	private boolean validValue = false;

	/** Create a variable without a value. <i>validValue</i> is false.
	 * @param name the name of the variable
	 */
	protected Variable(String name) {
		this.name = name;
		value = null;
		validValue = false;
	}


	/** Create a variable with a value. <i>validValue</i> is true if the value is non-null.
	 * @param name the name of the variable
	 * @param value the value of the variable
	 */
	protected Variable(String name, Object value) {
		this.name = name;
		this.value = value;
		validValue = (value!=null);
	}

	/** Copy constructor.
	 * @param var the variable to copy
	 */
	protected Variable(Variable var) {
		// Going through the two-argument constructor means a null value copies as not valid; only
		// the constant flag is carried over, and hooks are never copied.
		this(var.getName(), var.getValue());
		setIsConstant(var.isConstant());
	}

	/**
	 * @return the name of the variable
	 */
	public String getName() {
		return name;
	}

	/**
	 * If true this is a constant and cannot have set value applied.
	 * @return true if this is a constant
	 */
	public boolean isConstant() {
		return isConstant;
	}

	/**
	 * Set whether this variable is a constant. A constant cannot have it's value set.
	 * @param b true if this is to be a constant
	 */
	public void setIsConstant(boolean b) {
		this.isConstant = b;
	}

	/**
	 * @return the value of the variable
	 */
	public Object getValue() {
		return value;
	}

	/** Whether the value of the variable is valid, ie *not* <i>null</i>. This should
	 * only happen when it is not given a default value.
	 * @return whether the value is valid
	 */
	public boolean hasValidValue() {
		return validValue;
	}

	/**
	 * @param val true if the value of this variable is valid
	 */
	public void setValidValue(boolean val) {
		// A constant keeps its validity flag, so clearing values never invalidates a constant; set
		// the flag before making a variable constant.
		if(!isConstant())
			this.validValue = val;
	}
	/**
	 * @param object the new value for the varible
	 */
	public boolean setValue(Object object) {
		// Observers are notified only when the value was actually stored, with the new value as
		// the argument; a constant returns false and notifies no one.
		boolean changed = setValueRaw(object);
		if(changed) {
			setChanged();
			notifyObservers(object);
			return true;
		}
		return false;
	}

	/**
	 * @param o object given to the observers.
	 * @param object object to be set to the variable.
	 */
	public final boolean setValue(Object object, Observer o) {
		// Same as setValue(Object), but observers receive the given observer rather than the new
		// value.
		boolean changed = setValueRaw(object);
		if(changed) {
			setChanged();
			notifyObservers(o);
			return true;
		}
		return false;
	}

	/**
	 * @param object value of the variable
	 */
	protected boolean setValueRaw(Object object) {
		// Storing null still marks the value valid, unlike the constructor, which treats null as
		// no value.
		if (isConstant)
			return false;
		validValue=true;
		value=object;
		return true;
	}

	/** list of keys - only non-null if required */
	protected Node.HookKey[] keys;

	/** values corresponding to keys */
	protected Object[] keyVals;

	/**
	 * @param key the key to search for
	 * @return the index of the key in the keys array or -1 if it can not be found
	 */
	private int getHookIndex(Node.HookKey key) {
		// Keys are compared by identity, not equals, so only the same HookKey instance finds its
		// entry.
		if(keys == null) return -1;
		for(int i=0; i<keys.length; i++)
			if(keys[i]==key) return i;
		return -1;
	}

	/**
	 * Get an object which can be keyed onto the variable.
	 * @param key the user key for the object
	 * @return the object or null if it can not be found
	 */
	public Object getHook(Node.HookKey key) {
		int index = getHookIndex(key);
		if(index<0) return null;
		return keyVals[index];
	}

	/** Set a hookobject. If an object is already keyed on that key it is replaced.
	 * @param key the key the object is associated with
	 * @param value the object to be associated with the key
	 * @return the replaced object or null if no such object is already keyed on that key
	 */
	public Object setHook(Node.HookKey key, Object value) {
		// keys and keyVals are always either both null or parallel arrays of equal length, so one
		// null check covers both.
		if(keys == null) {
			// not existing hooks so far
			keys = new Node.HookKey[1];
			keyVals = new Object[1];
			keys[0] = key;
			keyVals[0] = value;
			return null;
		}
		int index = getHookIndex(key);

		if(index>=0) {
			// replace existing entry
			Object old = keyVals[index];
			keyVals[index]=value;
			return old;

		} else {
			// add a new entry

			Node.HookKey[] oldkeys = keys;
			Object[] oldvals = keyVals;

			int oldlen=oldkeys.length;

			// create new arrays
			keys = new Node.HookKey[oldlen+1];
			keyVals = new Object[oldlen+1];

			// copy old entries
			System.arraycopy(oldkeys, 0, keys, 0, oldlen);
			System.arraycopy(oldvals, 0, keyVals, 0, oldlen);

			// add new entry
			keys[oldlen] = key;
			keyVals[oldlen] = value;

			return null;
		}
	}

	/**
	 * Keys associated with extra hooked objects.
	 * @return collection of keys associated with extra hooked objects.
	 */
	public Collection<Node.HookKey> hookKeys() {
		if(keys == null)
			return Collections.emptyList();
		// The list is backed by the current keys array, so later setHook or removeHook calls
		// replace the array and leave this list stale; it is fixed-size and cannot be extended.
		return Arrays.asList(keys);
	}

	/** Remove a hookobject. If a object is keyed on that key then that object is removed and returned
	 * Otherwise null is returned.
	 * @param key the key identifying the object to be removed
	 * @return the replaced object or null if no such object is already keyed on that key
	 */
	public Object removeHook(Node.HookKey key) {
		if(keys == null) {
			return null;
		}
		int index = getHookIndex(key);
		if(index<0) {
			// no replacement
			return null;
		} else {
			// need to remove entry...

			// note if index >=0 then keys must be non-null
			Object res = keyVals[index];

			Node.HookKey[] oldkeys = keys;
			Object[] oldvals = keyVals;
			int oldlen=oldkeys.length;

			// if one entry just delete it
			if(oldlen==1){
				// Returning to null keeps the empty state identical to a variable that never had
				// hooks.
				keys=null;
				keyVals=null;
				return res;
			} else {
				keys = new Node.HookKey[oldlen-1];
				keyVals = new Object[oldlen-1];
				// copy first batch

				System.arraycopy(oldkeys, 0, keys, 0, index);
				System.arraycopy(oldvals, 0, keyVals, 0, index);
				// copy second batch and overwrite entry
				System.arraycopy(oldkeys, index+1, keys, index, oldlen-index-1);
				System.arraycopy(oldvals, index+1, keyVals, index, oldlen-index-1);
			}


			return res;
		}
	}


	/**
	 * @return a String representation of the variable name and value
	 */
	public String toString() {
		// A valid flag set with a null value still prints as having no value.
		if(validValue&&value!=null) {
			if(isConstant)
				return MessageFormat.format(JepMessages.getString("Variable.ToStringConstant"), name, value.toString()); //$NON-NLS-1$
			else
				return MessageFormat.format(JepMessages.getString("Variable.ToString"), name, value.toString()); //$NON-NLS-1$
		} else
			return MessageFormat.format(JepMessages.getString("Variable.ToStringNullValue"), name); //$NON-NLS-1$
	}
}
