package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Multiply;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecMul Object
 * 
 */
public class BigDecMul extends Multiply {
  private static final long serialVersionUID = 300L;

  /* The MathContext used in the operations */
  MathContext mc;

  /**
   * Basic Constructor for BigDecMul which takes a MathContext for all its
   * operations
   * 
   * @param mc
   */
  public BigDecMul(MathContext mc) {
    this.mc = mc;
  }

  /**
   * Single method for multiplying two objects l and r This handles all
   * BigDecimal and primitive type parameters
   */
  @Override
  public Object mul(Object l, Object r) throws EvaluationException {
    // Each operand is converted to BigDecimal by recursion before the multiplication.
    if (l instanceof BigDecimal) {
      if (r instanceof BigDecimal) {
        BigDecimal lb = (BigDecimal) l;
        BigDecimal rb = (BigDecimal) r;
        BigDecimal res;
        // Without a context the product is exact, and its scale is the sum of the operand scales,
        // for example 1.5 times 2.25 gives 3.375.
        if (mc != null)
          res = lb.multiply(rb, mc);
        else
          res = lb.multiply(rb);
        return res;
      } else if (r instanceof Double) {
        // Only Double, Integer, Float, Short and Long are converted; other types such as
        // BigInteger raise IllegalParameterException.
        return mul(l, BigDecimal.valueOf(((Double) r)));
      } else if (r instanceof Integer) {
        return mul(l, BigDecimal.valueOf(((Integer) r)));
      } else if (r instanceof Float) {
        return mul(l, BigDecimal.valueOf(((Float) r)));
      } else if (r instanceof Short) {
        return mul(l, BigDecimal.valueOf(((Short) r)));
      } else if (r instanceof Long) {
        return mul(l, BigDecimal.valueOf(((Long) r)));
      } else
        throw new IllegalParameterException(this, 1, BigDecimal.class, r);
    } else if (l instanceof Double) {
      return mul(BigDecimal.valueOf(((Double) l)), r);
    } else if (l instanceof Integer) {
      return mul(BigDecimal.valueOf(((Integer) l)), r);
    } else if (l instanceof Float) {
      return mul(BigDecimal.valueOf(((Float) l)), r);
    } else if (l instanceof Short) {
      return mul(BigDecimal.valueOf(((Short) l)), r);
    } else if (l instanceof Long) {
      return mul(BigDecimal.valueOf(((Long) l)), r);
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

  /**
   * Getter method for the MathContext The MathContext currently used by the
   * object is returned
   * 
   * @return MathContext
   */
  public MathContext getMathContext() {
    return mc;
  }

  /**
   * Setter method for the MathContext Allows the MathContext to be changed
   * after instantiation
   * 
   * @param mc
   */
  public void setMathContext(MathContext mc) {
    this.mc = mc;
  }
}
