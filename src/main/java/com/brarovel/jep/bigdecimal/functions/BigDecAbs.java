/*
 * Computes the absolute value of one argument as a BigDecimal, turning a boxed Double, Integer,
 * Float, Short or Long into a BigDecimal first and recursing once; any other type raises
 * IllegalParameterException for parameter 0.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;

public class BigDecAbs extends Abs {
  private static final long serialVersionUID = 350L;

  public BigDecAbs() {
    super();
  }

  @Override
  public Object abs(Object l) throws EvaluationException {

    if (l instanceof BigDecimal) {
      BigDecimal lb = (BigDecimal) l;
      // No MathContext is held here, so the result keeps the input's full precision and scale.
      return lb.abs();
    } else if (l instanceof Double) {
      return abs(BigDecimal.valueOf(((Double) l)));
    } else if (l instanceof Integer) {
      return abs(BigDecimal.valueOf(((Integer) l)));
    } else if (l instanceof Float) {
      return abs(BigDecimal.valueOf(((Float) l)));
    } else if (l instanceof Short) {
      return abs(BigDecimal.valueOf(((Short) l)));
    } else if (l instanceof Long) {
      return abs(BigDecimal.valueOf(((Long) l)));
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

}
