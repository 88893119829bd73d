package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * The cross product ^^ of two vectors of three elements:
 * [a1,a2,a3]^^[b1,b2,b3] = [a2*b3-a3*b2, a3*b1-a1*b3, a1*b2-a2*b1].
 * The elements may be any type that Multiply and Subtract accept.
 */
public class Cross extends BinaryFunction {
	private static final long serialVersionUID = 300L;

	protected Subtract sub;
	protected Multiply mul;

	/**
	 * The operators are named so that error messages raised while multiplying or
	 * subtracting elements name the symbol.
	 */
	public Cross() {
		// The operators are held as Subtract and Multiply instances, so elements follow their
		// rules, including Complex elements and their errors.
		sub = new Subtract();
		mul = new Multiply();
		sub.setName("-"); //$NON-NLS-1$
		mul.setName("*"); //$NON-NLS-1$
	}

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		return cross(l, r);
	}

	/**
	 * @return the cross product of two vectors of three elements
	 */
	public Object cross(final Object l, final Object r) throws EvaluationException {
		if (!(l instanceof Vector))
			throw new IllegalParameterException(this, 0, Vector.class, l);
		if (!(r instanceof Vector))
			throw new IllegalParameterException(this, 1, Vector.class, r);
		final Vector<?> a = (Vector<?>) l;
		final Vector<?> b = (Vector<?>) r;
		// Both sizes are checked before any arithmetic, so a wrongly sized operand fails with both
		// sizes in the message rather than partway through.
		if (a.size() != 3 || b.size() != 3)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Cross.VectorsMustHaveThreeElements"), getName(), a.size(), b.size())); //$NON-NLS-1$
		final Vector<Object> res = new Vector<Object>(3);
		for (int i = 0; i < 3; i++) {
			// j and k cycle through the other two indices: i=0 gives 1,2; i=1 gives 2,0; i=2 gives
			// 0,1, as in the formula. Example: [1,0,0]^^[0,1,0] = [0,0,1].
			final int j = (i + 1) % 3;
			final int k = (i + 2) % 3;
			res.add(sub.sub(mul.mul(a.elementAt(j), b.elementAt(k)), mul.mul(a.elementAt(k), b.elementAt(j))));
		}
		return res;
	}
}
