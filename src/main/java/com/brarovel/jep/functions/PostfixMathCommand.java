package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * Base class of function evaluation classes.
 */
public abstract class PostfixMathCommand implements PostfixMathCommandI {
	private static final long serialVersionUID = 330L;
	/** Static version of NaN */
	public static final Double NaN = Double.NaN;

	/**
	 * Formal parameter count; -1 means any number is accepted, and checkNumberOfParameters treats
	 * it that way unless a subclass overrides it.
	 */
	protected int numberOfParameters;
	/**
	 * Count for the current call, set through setCurNumberOfParameters; asArray and variadic run
	 * methods pop exactly this many values.
	 */
	protected transient int curNumberOfParameters;

	@Override
	public String getName() {
        return name;
	}

    public String name;
/**
	 * Sets the name for the function.
	 */
	@Override
	public void setName(final String name) {
		this.name = name;
	}

	public PostfixMathCommand() {
		numberOfParameters = 0;
		curNumberOfParameters = 0;
	}

	/**
	 * Creates a PostfixMathCommand with a specifies number of formal parameters.
	 * This may be -1 for functions which can take any number of parameters.
	 * @param nParam number of parameters
	 */
	public PostfixMathCommand(final int nParam) {
		// Both counts start equal, so a fixed-arity function can run without
		// setCurNumberOfParameters being called first.
		numberOfParameters = nParam;
		curNumberOfParameters = nParam;
	}

	/** {@inheritDoc} */
	@Override
	public int getNumberOfParameters() {
		return numberOfParameters;
	}

	/** {@inheritDoc} */
	@Override
	public void setCurNumberOfParameters(final int n) {
		curNumberOfParameters = n;
	}

	/**
	 * {@inheritDoc}
	 * @return true if the number of parameters is -1 or corresponds to n
	 */
	@Override
	public boolean checkNumberOfParameters(final int n) {
		if (numberOfParameters == -1)
			return true;
		return numberOfParameters == n;
	}

	/**
	 * Throws an EvaluationException. This is only called if the method has not been redefined.
	 * @see com.brarovel.jep.PostfixMathCommandI#run(java.util.Stack)
	 */
	@Override
	public void run(final Stack<Object> stack) throws EvaluationException {
		// Subclasses must override run; reaching this default means the function has no evaluation
		// logic.
		throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.RunMethodShouldNotHaveBeenCalled"), getName())); //$NON-NLS-1$
	}

	/**
	 * Obtain a string parameter from the stack.
	 * Any other type causes an exception.
	 * @param position parameter position - used for error message
	 * @param value the stack value to be cast
	 * @return The string.
	 * @throws IllegalParameterException
	 */
	protected String asString(final int position, final Object value) throws IllegalParameterException {
		if(!(value instanceof String) )
			throw new IllegalParameterException(this,position,String.class,value);
		return (String) value;
	}

	/**
	 * Obtain an integer from the stack. An integer is
	 * an instance of Number. 
	 * @param position parameter position - used for error message
	 * @param value the stack value to be cast
	 * @return The integer.
	 * @throws IllegalParameterException
	 */
	protected int asInt(final int position, final Object  value) throws IllegalParameterException {
		if( !(value instanceof Number)) {
			throw new IllegalParameterException(this,position,Number.class,value);
		}
		// Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2, with no range check.
		return ((Number) value).intValue();		
	}

	/**
	 * Throws an exception if the parameter is not an integer.
	 * No rounding is performed even if close to an integer.
	 */
	protected int asStrictInt(final int position, final Object  value) throws IllegalParameterException {
		// check it is a Number
		if( !(value instanceof Number)) {
			throw new IllegalParameterException(this,position,JepMessages.getString("functions.PostfixMathCommand.AnInteger"),value); //$NON-NLS-1$
		}	
		// Comparing the int and double forms rejects fractions and values outside int range: 3.0
		// passes, while 3.5 gives 3 against 3.5 and is rejected.
		int i = ((Number) value).intValue();
		double d = ((Number) value).doubleValue();
		if(d!=i) {
			throw new IllegalParameterException(this,position,JepMessages.getString("functions.PostfixMathCommand.AnInteger"),value); //$NON-NLS-1$
		}
		return i;
	}

	/**
	 * Converts parameter to a long
	 */
	protected long asLong(final int position, final Object  value) throws EvaluationException {
		// check it is a Number
		if( !(value instanceof Number) )
			throw new IllegalParameterException(this,position,Number.class,value);		
		return ((Number) value).longValue();		
	}


	/**
	 * Obtains a double from the stack. All instances of 
	 * Number arer acceptable.  
	 * @param position parameter position - used for error message
	 * @param value the stack value to be cast
	 * @return The double
	 * @throws IllegalParameterException
	 */
	protected double asDouble(final int position, final Object  value) throws EvaluationException {
		// check it is a Number
		if( !(value instanceof Number) )
			throw new IllegalParameterException(this,position,Number.class,value);
		return ((Number) value).doubleValue();		
	}

	protected boolean asBool(final int pos, final Object value, final boolean allowNumbers) throws EvaluationException {
		if(value instanceof Boolean) return (Boolean) value;
		// Integer is checked before other Numbers to avoid a double conversion; any nonzero value
		// is true.
		if(allowNumbers && value instanceof Integer) {
			return ((Integer) value)!=0;
		}
		if(allowNumbers && value instanceof Number) {
			// NaN is nonzero, so it counts as true.
			return ((Number) value).doubleValue()!=0;
		}
		// The message depends on whether numbers were allowed.
		if(!allowNumbers)
			throw new IllegalParameterException(this,pos,Boolean.class,value);
		else 
			throw new IllegalParameterException(this,pos,JepMessages.getString("functions.PostfixMathCommand.ABooleanOrNumber"),value); //$NON-NLS-1$
	}

	/**
	 * Generates an array from the top curNumberOfParameters of the stack
	 * The number of parameters is set using {@link #setCurNumberOfParameters(int)}
	 * or at objects construction.
	 * @param stack the stack to pop from
	 * @return an array of objects in the order they were on the stack
	 */
	protected Object[] asArray(final Stack<Object> stack) {
		final Object [] res = new Object[curNumberOfParameters];
		// Fills the array from the end, because the last argument is on top of the stack; the
		// array keeps call order. If fewer values are on the stack than curNumberOfParameters, the
		// pop throws.
		for(int i=curNumberOfParameters-1;i>=0;i--) {
			res[i] = stack.pop();
		}
		return res;
	}

	/** 
	 * Return a string of the object as you would it type it in.
	 * The name followed by the arguments in brackets
	 * @param args The arguments of the function
	 * @return String representation of the object.
	 */
	protected String toString(final Object ... args) {
		final StringBuilder sb = new StringBuilder(getName());
		sb.append(JepMessages.getString("functions.PostfixMathCommand.LeftBracket")); //$NON-NLS-1$
		for(int i=0;i<args.length;i++) {
			if(i>0) sb.append(JepMessages.getString("functions.PostfixMathCommand.Comma")); //$NON-NLS-1$
			// Strings are quoted so the output reads like typed input, for example f("a",2).
			if(args[i] instanceof String) {
				sb.append(JepMessages.getString("functions.PostfixMathCommand.Quote")); //$NON-NLS-1$
				sb.append(args[i]);
				sb.append(JepMessages.getString("functions.PostfixMathCommand.Quote")); //$NON-NLS-1$
			}
			else
				sb.append(args[i]);
		}
		sb.append(JepMessages.getString("functions.PostfixMathCommand.RightBracket")); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * The default string representation is the name. 
	 */
	@Override
	public String toString() {
		return getName();
	}
}
