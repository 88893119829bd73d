package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;

import java.math.BigDecimal;

/**
 * A strict ordering that distinguishes BigDecimals of equal value but different scale.
 */
public class BigDecTieBreakComparative extends BigDecRelational {

	private static final long serialVersionUID=350L;


	public BigDecTieBreakComparative(int id) {
		super(id);
		// Checked after super(), so LE, GE, NE and EQ are rejected at construction.
		if(id!=LT && id!=GT) throw new IllegalArgumentException("Only LT and GT supported");
	}

	@Override
	public boolean compare(Object l, Object r) throws EvaluationException {
		if(l instanceof BigDecimal && r instanceof BigDecimal) {
			BigDecimal p1 = (BigDecimal)l;
			BigDecimal p2 = (BigDecimal)r;
			int cmp = p1.compareTo(p2);
			// For values that differ numerically, the result matches plain LT or GT.
			if(cmp!=0) {
				boolean res=false;
				switch(id) {
				case LT: res = cmp < 0; break;
				case GT: res = cmp > 0; break;
				}
				return res;
			} 
			// if values are numerically equal use precision to break tie
			else { 
				// identical so return false
				if(p1.equals(p2)) return false;
				// use precision as tie break: fewer digits count as smaller
				return id==LT ? p1.precision()<p2.precision() : p1.precision()>p2.precision();
			}
		} else {
			// Mixed or non-BigDecimal operands use the ordinary comparison with no tie break.
			return super.compare(l,r);
		}
	}

}
