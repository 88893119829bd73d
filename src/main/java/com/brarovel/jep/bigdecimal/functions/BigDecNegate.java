/*
 * Negates a single operand as a BigDecimal, converting a boxed Double, Integer, Float, Short or
 * Long with BigDecimal.valueOf and recursing; other types raise IllegalParameterException for
 * parameter 0.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.UMinus;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecNegate extends UMinus {
  private static final long serialVersionUID = 300L;

  MathContext mc;

  public BigDecNegate(MathContext mc) {
    this.mc = mc;
    // Declares the function as taking exactly one argument.
    numberOfParameters = 1;
  }

  @Override
  public Object umin(Object l) throws EvaluationException {

    if (l instanceof BigDecimal) {
      BigDecimal lb = (BigDecimal) l;
      BigDecimal res;
      // With a MathContext the result is rounded, so negating 12345 under a 3-digit context gives
      // -1.23E+4; without one the value is negated exactly.
      if (mc != null)
        res = lb.negate(mc);
      else
        res = lb.negate();
      return res;
    } else if (l instanceof Double) {
      return umin(BigDecimal.valueOf(((Double) l)));
    } else if (l instanceof Integer) {
      return umin(BigDecimal.valueOf(((Integer) l)));
    } else if (l instanceof Float) {
      return umin(BigDecimal.valueOf(((Float) l)));
    } else if (l instanceof Short) {
      return umin(BigDecimal.valueOf(((Short) l)));
    } else if (l instanceof Long) {
      return umin(BigDecimal.valueOf(((Long) l)));
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

  public MathContext getMathContext() {
    return mc;
  }

  public void setMathContext(MathContext mc) {
    this.mc = mc;
  }

}
