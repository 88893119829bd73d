/*
 * Computes a remainder or a quotient of two doubles under one of three sign conventions, chosen at
 * construction. Each case starts from Java's truncated remainder D%d and adjusts it. The quotient
 * kinds then derive (D-r)/d from that adjusted remainder.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.reals.RealBinaryFunction;

/**
 * Remainder of number division using the types listed in {@link Remainder.Type}.
 */
public class Remainder extends BinaryFunction implements RealBinaryFunction {

  private static final long serialVersionUID = 300L;
  
  public enum Type {
    TRUNCATED,
    FLOOR,
    EUCLIDEAN,
    TRUNCATED_QUOTIENT,
    FLOOR_QUOTIENT,
    EUCLIDEAN_QUOTIENT;
  }
  
  Type type;
  
  public Remainder(Type type) {
    this.type = type;
  }


  @Override
  public Object eval(Object l, Object r) throws EvaluationException {
    double ld = asDouble(0, l);
    double rd = asDouble(1, r);
    return evaluate(ld,rd);
  }

  @Override
  public double evaluate(double D, double d) {
    double r = D%d;
    switch(type) {
    case EUCLIDEAN:
      // The Euclidean remainder is never negative: for -7 and 3, -7%3 is -1, and adding 3 gives 2.
      if(r<0)
        if(d>0)
          r = r+d;
        else
          r = r-d;
      break;
    case FLOOR:
      // The floor remainder takes the divisor's sign: for 7 and -3, 7%-3 is 1, and adding -3 gives
      // -2.
      if( (r>0 && d<0) || (r<0 && d>0) )
        r = r+d;
      break;
    case EUCLIDEAN_QUOTIENT:
      if(r<0)
        if(d>0)
          r = r+d;
        else
          r = r-d;
      // With -7 and 3, r is 2, so (-7-2)/3 gives a quotient of -3.
      r = (D-r)/d;
      break;
    case FLOOR_QUOTIENT:
      if( (r>0 && d<0) || (r<0 && d>0) )
        r = r+d;
      r = (D-r)/d;
      break;
    case TRUNCATED_QUOTIENT:
      r = (D-r)/d;                
      break;
    case TRUNCATED:
    default:
      // do nothing
      break;
    }
    return r;
  }
}
