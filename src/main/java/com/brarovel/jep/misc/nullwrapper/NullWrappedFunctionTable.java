package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.PostfixMathCommandI;

import java.util.Map;

/**
 * Creates a function table that wraps another table.
 * {@inheritDoc}
 */
public class NullWrappedFunctionTable extends FunctionTable {

	private static final long serialVersionUID = 350L;

		/**
		 * The table is filled once in the constructor; later changes to this root table do not
		 * show up here.
		 */
		FunctionTable root;
		NullWrappedFunctionFactory factory;
		
		/**
		 * Create a wrapper for a function table.
		 * @param root the function table to wrap.
		 */
		public NullWrappedFunctionTable(FunctionTable root) {
			this(root, new NullWrappedFunctionFactory());
		}
		/**
		 * Generate a wrapper for a function table.
		 * Stores the associated function factory so that
		 * added functions can be wrapped
		 * @param root A function table
		 * @param fact the associated wrapped factory
		 */
		public NullWrappedFunctionTable(FunctionTable root, 
				NullWrappedFunctionFactory fact) {
			this.root = root;
			this.factory = fact;
			
			// Each entry is wrapped here, and addFunction below wraps it again; getWrappedFunction
			// returns wrapped functions unchanged.
			for(Map.Entry<String, PostfixMathCommandI> val : root.entrySet()) {
				String name = val.getKey();
				PostfixMathCommandI fun = val.getValue();
				PostfixMathCommandI newfun = factory.getWrappedFunction(fun);
				addFunction(name,newfun);
			}
		}
		/** wraps the function using the factory before adding it. {@inheritDoc}. 
		 * @param name the function name
		 * @param pfmc the function
		 * @return the function added */
		@Override
		public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {
			// Functions added later are wrapped the same way as those copied in the constructor.
			PostfixMathCommandI newfun = factory.getWrappedFunction(pfmc);
			return super.addFunction(name, newfun);
		}
}
