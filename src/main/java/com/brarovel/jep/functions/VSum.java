package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.List;

/**
 * This the vector sum 'function' 
 */
public class VSum extends ArrayFunctionBase {
	
	/** Default serial version */
	private static final long serialVersionUID = 331L;
	protected Add add = new Add();

	/**
	 * Sums a list of objects, returns 0.0 of the list is empty
	 * @param vals param List
	 * @return the sum 
	 * @throws EvaluationException if there is an error adding the objects
	 */
	public Object sum(final List<Object> vals) throws EvaluationException {
		// Stays null only when the list is empty, since the first element seeds the sum.
		Object sum = null;
		for(int i=0;i<vals.size();i++)
		{
			if (i==0) {
				sum = vals.get(i);
			} else {
				// Keeps list order with the running sum on the left, so non-commutative Add cases
				// still follow list order.
				sum = add.add(sum,vals.get(i));
			}
		}
		// An empty list gives 0.0; a list whose only element is null also gives 0.0.
		if (sum==null) return 0.0;
		return sum;
	}
	
	@Override
	protected Object calc(final List<Object> v) throws EvaluationException {
		return sum(v);
	}
}
