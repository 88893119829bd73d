/*
 * Evaluates the six relational operators for an expression evaluator, choosing the operator from
 * the id passed to the constructor. compare dispatches on the runtime types of both operands.
 * BigDecimal pairs compare numerically, String pairs compare only after setAllowStrings(true), and
 * Boolean pairs compare directly. Double, Integer, Float, Short or Long operands are turned into
 * BigDecimal and compared again by recursion. eval returns compare's result as a Boolean, and any
 * other pairing of types throws IllegalParameterException naming the argument at fault.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;

/**
 * Compares two BigDecimals using the comparison operators for numbers, and
 * the same comparison operators for Strings and Boolean values.
 *
 * For strings, the comparisons are <b>only</b> done if types match
 * and 'allowStrings' is set to true. For booleans, the comparisons are
 * only done if types match.<br>
 * Otherwise the functions are not defined.
 */
public class BigDecRelational extends Comparative	{

	private static final long serialVersionUID=340L;

	/**
	 * Kept so compare can switch on the operator; an id matching none of LT, GT, LE, GE, NE or EQ
	 * leaves every result false.
	 */
	protected int id;

	private boolean allowStrings = false;

	/** 
	 * Constructor taking the ID number corresponding to the function.
	 * 
	 * @param id_in unique ID representing the Function
	 */
	public BigDecRelational(int id_in) {    
		super(id_in);
		id = id_in;
		// Fixes the arity at two operands.
		numberOfParameters = 2;    
	}

	@Override
	public boolean compare(Object l, Object r) throws EvaluationException {
		// A BigDecimal left operand with a Double, Integer, Float, Short or Long right operand
		// converts the right one and recurses; a double goes through valueOf's decimal string, so
		// 0.1 becomes exactly 0.1, and any other right type is reported as argument index 1.
		if(l instanceof BigDecimal)  {
			if(r instanceof BigDecimal) {
				boolean res = false;
				BigDecimal p1 = (BigDecimal)l;
				BigDecimal p2 = (BigDecimal)r;
				switch(id) {
				// BigDecimal.compareTo ignores scale, so 2.0 and 2.00 count as equal for EQ, LE
				// and GE.
				case LT: res = p1.compareTo(p2) < 0; break;
				case GT: res = p1.compareTo(p2) > 0; break;
				case LE: res = p1.compareTo(p2)<= 0; break;
				case GE: res = p1.compareTo(p2) >= 0; break;
				case NE: res = p1.compareTo(p2) != 0; break;
				case EQ: res = p1.compareTo(p2) == 0; break;
				}
				return res;
			} 
			else if(r instanceof Double) return compare(l,BigDecimal.valueOf(((Double)r).doubleValue()));
			else if(r instanceof Integer) return compare(l,BigDecimal.valueOf(((Integer)r).intValue()));
			else if(r instanceof Float) return compare(l,BigDecimal.valueOf(((Float)r).floatValue()));
			else if(r instanceof Short) return compare(l,BigDecimal.valueOf(((Short)r).shortValue()));
			else if(r instanceof Long) return compare(l,BigDecimal.valueOf(((Long)r).longValue()));
			else
				throw new IllegalParameterException(this,1, BigDecimal.class, r);
		}
		else if(allowStrings && l instanceof String) {
			// With allowStrings false, a String left operand skips this branch and ends at the
			// final throw for argument 0. Strings compare lexicographically by UTF-16 code unit,
			// so "B" is less than "a".
			if(r instanceof String) {
				String s1 = (String)l;
				String s2 = (String)r;
				boolean res=false;
				switch(id) {
				case LT: res = s1.compareTo(s2) < 0; break;
				case GT: res = s1.compareTo(s2) > 0; break;
				case LE: res = s1.compareTo(s2) <= 0; break;
				case GE: res = s1.compareTo(s2) >= 0; break;
				case NE: res = s1.compareTo(s2) != 0; break;
				case EQ: res = s1.compareTo(s2) == 0; break;
				}
				return res;
			}
			throw new IllegalParameterException(this,1, String.class, r);
		}
		else if(l instanceof Boolean){
			// Boolean.compareTo orders false before true, so false < true holds.
			if(r instanceof Boolean) {
				Boolean b1 = (Boolean)l;
				Boolean b2 = (Boolean)r;
				boolean res=false;
				switch(id) {
				case LT: res = b1.compareTo(b2) < 0; break;
				case GT: res = b1.compareTo(b2) > 0; break;
				case LE: res = b1.compareTo(b2) <= 0; break;
				case GE: res = b1.compareTo(b2) >= 0; break;
				case NE: res = b1.compareTo(b2) != 0; break;
				case EQ: res = b1.compareTo(b2) == 0; break;
				}
				return res;
			}
			throw new IllegalParameterException(this,1, Boolean.class, r);
		}
		else if(l instanceof Double) return compare(BigDecimal.valueOf(((Double)l).doubleValue()),r);
		else if(l instanceof Integer) return compare(BigDecimal.valueOf(((Integer)l).intValue()),r);
		else if(l instanceof Float) return compare(BigDecimal.valueOf(((Float)l).floatValue()),r);
		else if(l instanceof Short) return compare(BigDecimal.valueOf(((Short)l).shortValue()),r);
		else if(l instanceof Long) return compare(BigDecimal.valueOf(((Long)l).longValue()),r);
		else
			throw new IllegalParameterException(this,0, BigDecimal.class, l);
	}

	@Override
    public Object eval(Object l, Object r) throws EvaluationException {
		boolean res = compare(l,r);
		// The boolean is autoboxed, so callers receive a Boolean.
		return res;
	}

	public boolean getAllowStrings() {
		return allowStrings;
	}

	public void setAllowStrings(boolean allowStrings) {
		this.allowStrings = allowStrings;
	}

}
