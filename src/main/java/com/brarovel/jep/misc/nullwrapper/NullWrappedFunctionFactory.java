package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.Assign;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.Ele;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.List;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.misc.functions.Case;
import com.brarovel.jep.misc.functions.IsNull;
import com.brarovel.jep.misc.functions.Switch;
import com.brarovel.jep.misc.functions.SwitchDefault;
import com.brarovel.jep.misc.javaops.AbstractInc;
import com.brarovel.jep.misc.javaops.OpEquals;
import com.brarovel.jep.misc.javaops.TernaryConditional;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedAbstractInc;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedBinary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedFunctionI;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedIf;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedLazyLogical;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedNary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedNaryBinary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedPfmc;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedUnary;

/**
 * Wraps functions for handling nulls.
 * Can subclassed by non-standard classes to generate instances of their own wrapped functions.
 * {@inheritDoc}
 */
public class NullWrappedFunctionFactory implements JepComponent {
	
	private static final long serialVersionUID = 350L;

	/** if {@code pfmc==null} then null,
	 * 
	 * else if this is already null wrapped return unmodifed,
	 * 
	 * else if there is a special version return that,
	 * 
	 * else wrap using the generic rules given below.
	 * @param pfmc an input pfmc
	 * @return a wrapped version of the function
	 */
	public PostfixMathCommandI getWrappedFunction(PostfixMathCommandI pfmc) {
		if(pfmc == null)
			return null;
		// A function that is already wrapped is returned unchanged, so wrapping twice has no
		// effect.
		if(pfmc instanceof NullWrappedFunctionI)
			return pfmc;
		// A special version is tried next, so functions with their own null handling are not
		// given the generic wrappers.
		PostfixMathCommandI spec = getSpecialFunction(pfmc);
		if(spec!=null) {
			return spec;
		}
		
		// cannot wrap call back evaluation
		if(pfmc instanceof CallbackEvaluationI) {
			// Callback functions get null instead of a wrapper, so a table entry for one ends up
			// null.
			return null;
		}

		// The order matters: specific arity types are checked before the generic
		// PostfixMathCommand case.
		if(pfmc instanceof UnaryFunction)
			return new NullWrappedUnary((UnaryFunction)pfmc);
		if(pfmc instanceof BinaryFunction)
			return new NullWrappedBinary((BinaryFunction)pfmc);
		if(pfmc instanceof NaryFunction)
			return new NullWrappedNary((NaryFunction)pfmc);
		if(pfmc instanceof NaryBinaryFunction)
			return new NullWrappedNaryBinary((NaryBinaryFunction)pfmc);
		// A function that takes no arguments has nothing to null-check and is returned as it is.
		if(pfmc.getNumberOfParameters()==0)
			return pfmc;
		if (pfmc instanceof PostfixMathCommand)
			return new NullWrappedPfmc((PostfixMathCommand)pfmc);
		// Anything that is not a PostfixMathCommand is returned unwrapped.
		return pfmc;
	}

	/** Get a special version of the supplied function for non-standard functions
	 * such as If, lazy logical, assignment, Case, Switch and the javaops functions.
	 * Can be overriden in subclasses which need to handle
	 * other functions in specific ways. May return null.
	 * @param fun the function
	 * @return the special function
	 */
	@SuppressWarnings("deprecation")
	protected PostfixMathCommandI getSpecialFunction(PostfixMathCommandI fun) {
		// If and the ternary conditional both map to a fresh NullWrappedIf; the original instance
		// is dropped.
		if(fun instanceof If || fun instanceof TernaryConditional)
			return new NullWrappedIf();

		if(fun instanceof LazyLogical) {
			// Only ids 0 and 1 get a replacement; any other id falls through the checks and ends
			// with null.
			switch(((LazyLogical)fun).getId()) {
			case LazyLogical.AND:
				return new NullWrappedLazyLogical(NullWrappedLazyLogical.AND);
			case LazyLogical.OR:
				return new NullWrappedLazyLogical(NullWrappedLazyLogical.OR);
			}
		}

		// Assign, List, Ele and IsNull are returned as they are, so the generic wrapping never
		// applies to them.
		if(fun instanceof Assign)
			return fun;
		if(fun instanceof List)
			return fun;
		if(fun instanceof Ele)
			return fun;

		if(fun instanceof IsNull)
			return fun;

		if(fun instanceof Case) {
			// Returned unchanged when it already returns null; otherwise a new Case is built that
			// keeps any default value.
			if(((Case)fun).getNullBehaviour()==Case.NullBehaviour.RETURN_NULL)
				return fun;
			if(((Case)fun).isHasDefault())
				return new Case(((Case)fun).getDefaultVal(), Case.NullBehaviour.RETURN_NULL);
			return new Case(Case.NullBehaviour.RETURN_NULL);
		}
		
		if(fun instanceof Switch) {
			if(((Switch)fun).getNullBehaviour()==Switch.NullBehaviour.RETURN_NULL)
				return fun;
			return new Switch(Switch.NullBehaviour.RETURN_NULL);
		}

		if(fun instanceof SwitchDefault) {
			if(((SwitchDefault)fun).getNullBehaviour()==SwitchDefault.NullBehaviour.RETURN_NULL)
				return fun;
			return new SwitchDefault(SwitchDefault.NullBehaviour.RETURN_NULL);
		}

		if(fun instanceof OpEquals) {
			// The inner operation of a compound assignment is wrapped by the same factory, so
			// overriding subclasses also apply here.
			PostfixMathCommandI root = ((OpEquals)fun).getRoot();
			PostfixMathCommandI newroot = getWrappedFunction(root);
			return new OpEquals(newroot);
		}

		// The second check stops an increment that is already wrapped from being wrapped again.
		if(fun instanceof AbstractInc && !(fun instanceof NullWrappedAbstractInc)) {
			AbstractInc root = (AbstractInc)fun;
			PostfixMathCommandI newroot = new NullWrappedAbstractInc(root);
			return newroot;
		}

		// unknown
		return null;
	}

	/**
	 * {@inheritDoc} This class has not fields so immutable and returns this.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}

	/** Nothing to be done.*/
	@Override
	public void init(Jep jep) {
	}
}
