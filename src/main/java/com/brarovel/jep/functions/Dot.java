/*
 * Computes the dot product of two Vectors by multiplying matching elements with its own Multiply
 * instance and summing the products with its own Add instance. Element arithmetic therefore
 * follows whatever those two operators do. eval first checks that both arguments are Vectors. The
 * typed overload then requires equal and nonzero lengths before folding.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Vector;

/** 
 * Perform the dot product of two Vectors, i.e. the sum of the 
 * products of their corresponding elements 
 * 
 */
public class Dot extends BinaryFunction {

	private static final long serialVersionUID = 300L;

	protected Add add;
	protected Multiply mul;

	public Dot()
	{
		super();
		add = new Add();
		mul = new Multiply();
		add.setName("+");
		mul.setName("*");
	}

	@Override
	public Object eval(Object l, Object r) throws EvaluationException {
		return dot(l, r);
	}

	public Object dot(Object param1, Object param2) throws EvaluationException {
		if(!(param1 instanceof Vector))
			throw new IllegalParameterException(this, 0, Vector.class, param1);
		if(!(param2 instanceof Vector))
			throw new IllegalParameterException(this, 1, Vector.class, param2);
		return dot((Vector<?>)param1, (Vector<?>)param2);
	}

	public Object dot(Vector<?> v1, Vector<?> v2) throws EvaluationException {
		if (v1.size() != v2.size())
			throw new EvaluationException(
					MessageFormat
							.format(
									JepMessages
											.getString("functions.DimensionsOfVectorsDoNotMatch"),
									getName(), v1.size(), v2.size()));
		int len = v1.size();
		// Empty vectors are rejected because the running sum below is seeded from the product of
		// the first elements, which must exist.
		if(len<1)
			throw new EvaluationException(
					MessageFormat
							.format(
									JepMessages
											.getString("functions.Dot.EmptyVectors"),
									getName()));

		// For example, [1,2,3] with [4,5,6] starts at 1*4=4, then adds 2*5=10 and 3*6=18 to give
		// 32.
		Object res = mul.mul(v1.elementAt(0),v2.elementAt(0));
		for (int i = 1; i < len; i++) {
			res = add.add(res, mul.mul(v1.elementAt(i),v2.elementAt(i)));
		}
		return res;
	}
}
