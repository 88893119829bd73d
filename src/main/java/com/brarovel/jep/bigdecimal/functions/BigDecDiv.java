/*
 * Divides two operands as BigDecimal values. A boxed Double, Integer, Float, Short or Long on
 * either side is converted with BigDecimal.valueOf and the method recurses, so the left operand is
 * settled first, then the right, before the real division. The MathContext given to the
 * constructor or to setMathContext decides whether the quotient is rounded.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.Divide;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;

/**
 * BigDecDiv Object
 * 
 */
public class BigDecDiv extends Divide {
  private static final long serialVersionUID = 300L;

  /**
   * May be null, which selects exact division.
   */
  MathContext mc;

  public BigDecDiv(MathContext mc) {
    this.mc = mc;
  }

  public MathContext getMathContext() {
    return mc;
  }

  public void setMathContext(MathContext mc) {
    this.mc = mc;
  }

  @Override
  public Object div(Object l, Object r) throws EvaluationException {
    if (l instanceof BigDecimal) {
      if (r instanceof BigDecimal) {
        BigDecimal lb = (BigDecimal) l;
        BigDecimal rb = (BigDecimal) r;
        BigDecimal res;
        // BigDecimal would throw ArithmeticException, so division by zero is reported here.
        if (rb.signum() == 0)
          throw new EvaluationException(MessageFormat.format(JepMessages.getString("bigdecimal.functions.DivisionByZero"), getName())); //$NON-NLS-1$
        // With a MathContext the quotient is rounded to its precision, so 1/3 under a 7-digit
        // context gives 0.3333333; without one the division must be exact, and BigDecimal throws
        // ArithmeticException for a non-terminating result such as 1/3.
        if (mc != null)
          res = lb.divide(rb, mc);
        else
          res = lb.divide(rb);
        return res;
      } else if (r instanceof Double) {
        return div(l, BigDecimal.valueOf(((Double) r)));
      } else if (r instanceof Integer) {
        return div(l, BigDecimal.valueOf(((Integer) r)));
      } else if (r instanceof Float) {
        // The Float is widened to double before valueOf, so 0.1f becomes 0.10000000149011612
        // rather than 0.1.
        return div(l, BigDecimal.valueOf(((Float) r)));
      } else if (r instanceof Short) {
        return div(l, BigDecimal.valueOf(((Short) r)));
      } else if (r instanceof Long) {
        return div(l, BigDecimal.valueOf(((Long) r)));
      } else
        throw new IllegalParameterException(this, 1, BigDecimal.class, r);
    } else if (l instanceof Double) {
      return div(BigDecimal.valueOf(((Double) l)), r);
    } else if (l instanceof Integer) {
      return div(BigDecimal.valueOf(((Integer) l)), r);
    } else if (l instanceof Float) {
      return div(BigDecimal.valueOf(((Float) l)), r);
    } else if (l instanceof Short) {
      return div(BigDecimal.valueOf(((Short) l)), r);
    } else if (l instanceof Long) {
      return div(BigDecimal.valueOf(((Long) l)), r);
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

}
