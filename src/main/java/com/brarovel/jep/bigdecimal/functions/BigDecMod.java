package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Modulus;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;

/**
 * BigDecimal Mod Object
 * 
 */
public class BigDecMod extends Modulus {
  private static final long serialVersionUID = 300L;

  /* The MathContext used by the Object */
  MathContext mc;

  /**
   * Basic Constructor for BigDecMod which is given the MathContext to use in
   * the operations
   * 
   * @param mc
   */
  public BigDecMod(MathContext mc) {
    this.mc = mc;
  }

  /**
   * Given two objects l and r will try to calculate l%r (modulus or remainder)
   * Single method which handles all combos of BigDecimal and all primitive
   * types
   * 
   * @param l
   *          The left object
   * @param r
   *          The right object
   * @return The object result of calculating l%r
   * 
   */
  public Object mod(Object l, Object r) throws EvaluationException {
    // remainder keeps the sign of the dividend: -7 % 3 gives -1, not 2.
    if (l instanceof BigDecimal) {
      if (r instanceof BigDecimal) {
        BigDecimal lb = (BigDecimal) l;
        BigDecimal rb = (BigDecimal) r;
        BigDecimal res;
        // BigDecimal would throw ArithmeticException, so a zero divisor is reported here.
        if (rb.signum() == 0)
          throw new EvaluationException(MessageFormat.format(JepMessages.getString("bigdecimal.functions.DivisionByZero"), getName())); //$NON-NLS-1$
        // With a context, remainder throws ArithmeticException when the integer quotient needs
        // more digits than the precision allows.
        if (mc != null)
          res = lb.remainder(rb, mc);
        else
          res = lb.remainder(rb);
        return res;
      } else if (r instanceof Double) {
        // Non-BigDecimal operands are converted and the method recurses.
        return mod(l, BigDecimal.valueOf(((Double) r)));
      } else if (r instanceof Integer) {
        return mod(l, BigDecimal.valueOf(((Integer) r)));
      } else if (r instanceof Float) {
        return mod(l, BigDecimal.valueOf(((Float) r)));
      } else if (r instanceof Short) {
        return mod(l, BigDecimal.valueOf(((Short) r)));
      } else if (r instanceof Long) {
        return mod(l, BigDecimal.valueOf(((Long) r)));
      } else
        throw new IllegalParameterException(this, 1, BigDecimal.class, r);
    } else if (l instanceof Double) {
      return mod(BigDecimal.valueOf(((Double) l)), r);
    } else if (l instanceof Integer) {
      return mod(BigDecimal.valueOf(((Integer) l)), r);
    } else if (l instanceof Float) {
      return mod(BigDecimal.valueOf(((Float) l)), r);
    } else if (l instanceof Short) {
      return mod(BigDecimal.valueOf(((Short) l)), r);
    } else if (l instanceof Long) {
      return mod(BigDecimal.valueOf(((Long) l)), r);
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

  public MathContext getMathContext() {
    return mc;
  }

  /**
   * Setter method for the Mathcontext Allows the MathContext to be changed
   * after instantiation
   * 
   * @param mc
   */

  public void setMathContext(MathContext mc) {
    this.mc = mc;
  }
}
