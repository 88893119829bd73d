package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.util.Objects;
import java.util.Vector;

/**
 * The comparison operators &lt; &gt; &lt;= &gt;= != ==, giving a Boolean.
 * <p>
 * Numbers are compared by value; strings are ordered as by {@link String#compareTo(String)}.
 * Equality (== and !=) accepts any values: a Complex equals a Number when its
 * imaginary part is zero, vectors are equal when their elements are, and other
 * values are compared with equals. Ordering of other types is an error.
 * Subclasses change the comparison by overriding {@link #compare(Object, Object)}.
 */
public class Comparative extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	/** Id of the less than comparison */
	public static final int LT = 0;
	/** Id of the greater than comparison */
	public static final int GT = 1;
	/** Id of the less than or equal comparison */
	public static final int LE = 2;
	/** Id of the greater than or equal comparison */
	public static final int GE = 3;
	/** Id of the not equal comparison */
	public static final int NE = 4;
	/** Id of the equal comparison */
	public static final int EQ = 5;

	/** Which comparison this is */
	private final int id;

	/**
	 * @param id the comparison: LT, GT, LE, GE, NE or EQ
	 */
	public Comparative(final int id) {
		// The id is not checked. An unknown id makes compare false and evaluate 0.
		this.id = id;
	}

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return compare(l, r);
	}

	/**
	 * Compares the values with this function's comparison.
	 * @return the result of the comparison; false for an unknown id
	 */
	public boolean compare(final Object l, final Object r) throws EvaluationException {
		switch (id) {
		case LT:
		case GT:
		case LE:
		case GE:
			// The four ordering ids share order, which switches on the id again.
			return order(l, r);
		case NE:
			// NE is the negation of eq, so 1 != "a" is true rather than an error, and NaN != NaN
			// is true.
			return !eq(l, r);
		case EQ:
			return eq(l, r);
		default:
			return false;
		}
	}

	/**
	 * Tests two values for equality. Numbers are compared as doubles (so NaN is
	 * not equal to itself); a Number and a Complex are equal when the
	 * imaginary part is zero and the real parts are equal; two vectors are
	 * equal when they have the same size and their elements are equal.
	 * Other values are compared with equals.
	 */
	public boolean eq(final Object l, final Object r) throws EvaluationException {
		// Integer 2 and Double 2.0 are equal here, although Objects.equals would say no.
		if (l instanceof Number && r instanceof Number)
			return ((Number) l).doubleValue() == ((Number) r).doubleValue();
		// Parts are compared with ==, so 0.0 equals -0.0 and any NaN part makes the values
		// unequal.
		if (l instanceof Complex && r instanceof Complex)
			return ((Complex) l).re() == ((Complex) r).re() && ((Complex) l).im() == ((Complex) r).im();
		if (l instanceof Complex && r instanceof Number)
			return ((Complex) l).im() == 0 && ((Complex) l).re() == ((Number) r).doubleValue();
		if (l instanceof Number && r instanceof Complex)
			return ((Complex) r).im() == 0 && ((Complex) r).re() == ((Number) l).doubleValue();
		// Elements go back through eq, so [1,2] == [1.0, 2+0i] is true.
		if (l instanceof Vector && r instanceof Vector) {
			final Vector<?> lv = (Vector<?>) l;
			final Vector<?> rv = (Vector<?>) r;
			if (lv.size() != rv.size())
				return false;
			for (int i = 0; i < lv.size(); i++)
				if (!eq(lv.elementAt(i), rv.elementAt(i)))
					return false;
			return true;
		}
		// Objects.equals makes null equal only to null. Strings compare by content.
		return Objects.equals(l, r);
	}

	/** The ordering comparisons, of two Numbers or two Strings. */
	private boolean order(final Object l, final Object r) throws EvaluationException {
		// Mixed types are an error for ordering, unlike equality. 1 < "a" throws, reporting the
		// right hand side as argument 1.
		if (l instanceof Number) {
			if (!(r instanceof Number))
				throw new IllegalParameterException(this, 1, Number.class, r);
			return order(((Number) l).doubleValue(), ((Number) r).doubleValue());
		}
		if (l instanceof String) {
			if (!(r instanceof String))
				throw new IllegalParameterException(this, 1, String.class, r);
			final int c = ((String) l).compareTo((String) r);
			// The sign of compareTo is compared against 0. "a" < "b" holds because
			// "a".compareTo("b") is negative.
			return order(c, 0);
		}
		throw new IllegalParameterException(this, 0, l);
	}

	/** The ordering comparisons of doubles; any comparison with NaN is false. */
	private boolean order(final double x, final double y) {
		switch (id) {
		case LT:
			return x < y;
		case GT:
			return x > y;
		case LE:
			return x <= y;
		case GE:
			return x >= y;
		default:
			return false;
		}
	}

	/** @return 1 if the comparison holds, 0 otherwise */
	@Override
	public double evaluate(final double l, final double r) {
		// For numbers this must agree with compare. NaN gives 0 for EQ and every ordering, and 1
		// for NE.
		final boolean res;
		switch (id) {
		case NE:
			res = l != r;
			break;
		case EQ:
			res = l == r;
			break;
		default:
			res = order(l, r);
		}
		return res ? 1.0 : 0.0;
	}
}
