package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * The binom function: binom(n,k) is the number of ways of choosing k items
 * from n, n!/(k!(n-k)!), as a Double. Both arguments must be integers;
 * the result is 0 when k is negative or greater than n.
 */
public class Binomial extends BinaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(final Object l, final Object r) throws EvaluationException {
		final int n = asStrictInt(0, l);
		final int k = asStrictInt(1, r);
		// This also gives 0 for any negative n, because then k < 0 or k > n.
		if (k < 0 || k > n)
			return 0.0;
		// multiply and divide in turn: after step i, res is binom(n-m+i,i), an integer
		final int m = Math.min(k, n - k);
		double res = 1;
		for (int i = 1; i <= m; i++)
			res = res * (n - m + i) / i;
		return res;
	}
}
