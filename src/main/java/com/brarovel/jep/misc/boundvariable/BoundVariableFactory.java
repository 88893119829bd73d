package com.brarovel.jep.misc.boundvariable;

import com.brarovel.jep.Variable;
import com.brarovel.jep.VariableFactory;

/**
 * Variable factory which checks if a
 * supplied variable name is bound to an existing object.
 */
public class BoundVariableFactory extends VariableFactory {

	private static final long serialVersionUID = 350L;
	/**
	 * May be null, in which case every name gets an ordinary variable.
	 */
	protected VariableBindingMapper vbm;

	/** Initialise without a VariableBindingMapper */
	public BoundVariableFactory() {
	}

	/** Initialise with supplied VariableBindingMapper */
	public BoundVariableFactory(VariableBindingMapper vbm) {
		this.vbm = vbm;
	}

	@Override
	public Variable createVariable(String name) {
		if(vbm!=null) {
			VariableBinding obj = vbm.mapVariableName(name);
			// A null binding from the mapper falls back to the default variable.
			if(obj!=null)
				return createVariable(name,obj);
		}
		return super.createVariable(name);
	}

   /** create a variable with a predefined value
    * @see com.brarovel.jep.VariableFactory#createVariable(java.lang.String, java.lang.Object)
    */
   @Override
   public Variable createVariable(String name, Object value) {
      // A binding passed as a value makes a BoundVariable, not a variable holding the binding
      // object.
      if(value instanceof VariableBinding) {
         return createVariable(name, (VariableBinding)value);
      }
      return super.createVariable(name, value);
   }

	/**
	 * create a BoundVariable using the supplied binding
	 */
	public Variable createVariable(String name, VariableBinding vb) {
		Variable var = new BoundVariable(name, vb);
		return var; 
	}

	/** Get variable mapping used by the factory */
	public VariableBindingMapper getVariableMapping() {
		return vbm;
	}

	/** Set variable mapping used by the factory */
	public void setVariableMapping(VariableBindingMapper vm) {
		// Affects only variables created after this call.
		this.vbm = vm;
	}

}
