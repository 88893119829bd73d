/*
 * Raises one BigDecimal to an integer power. A boxed Double, Integer, Float, Short or Long on
 * either side is converted with BigDecimal.valueOf and the method recurses until both operands are
 * BigDecimal. The exponent must convert to an exact int, and the optional MathContext controls
 * rounding of the result.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Power;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecPow class
 * 
 */
public class BigDecPow extends Power {
  private static final long serialVersionUID = 300L;

  MathContext mc;

  public BigDecPow(MathContext mc) {
    this.mc = mc;
    // Declares the function as taking two arguments, base and exponent.
    numberOfParameters = 2;
  }

  @Override
  public Object power(Object l, Object r) throws EvaluationException {
    if (l instanceof BigDecimal) {
      if (r instanceof BigDecimal) {
        BigDecimal lb = (BigDecimal) l;
        BigDecimal rb = (BigDecimal) r;
        BigDecimal res;
        // intValueExact throws ArithmeticException when the exponent has a nonzero fraction or
        // lies outside the int range, so 2.0 from a Double passes as 2 while 2.5 fails. Without a
        // MathContext BigDecimal.pow also rejects negative exponents, whereas with one, 2 to the
        // power -1 gives 0.5.
        if (mc != null)
          res = lb.pow(rb.intValueExact(), mc);
        else
          res = lb.pow(rb.intValueExact());
        return res;
      } else if (r instanceof Double) {
        return power(l, BigDecimal.valueOf(((Double) r)));
      } else if (r instanceof Integer) {
        return power(l, BigDecimal.valueOf(((Integer) r)));
      } else if (r instanceof Float) {
        return power(l, BigDecimal.valueOf(((Float) r)));
      } else if (r instanceof Short) {
        return power(l, BigDecimal.valueOf(((Short) r)));
      } else if (r instanceof Long) {
        return power(l, BigDecimal.valueOf(((Long) r)));
      } else
        throw new IllegalParameterException(this, 1, BigDecimal.class, r);
    } else if (l instanceof Double) {
      return power(BigDecimal.valueOf(((Double) l)), r);
    } else if (l instanceof Integer) {
      return power(BigDecimal.valueOf(((Integer) l)), r);
    } else if (l instanceof Float) {
      return power(BigDecimal.valueOf(((Float) l)), r);
    } else if (l instanceof Short) {
      return power(BigDecimal.valueOf(((Short) l)), r);
    } else if (l instanceof Long) {
      return power(BigDecimal.valueOf(((Long) l)), r);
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
