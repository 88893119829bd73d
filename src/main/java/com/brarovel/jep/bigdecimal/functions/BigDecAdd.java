package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Add;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecAdd Object
 * 
 */
public class BigDecAdd extends Add {
  private static final long serialVersionUID = 340L;

  /** If true then Strings can be added */
  private boolean allowStrings = false;

  /** The MathContext used by the functions */
  MathContext mc;

  /**
   * Basic Constructor for BigDecAdd which is called with the MathContext to be
   * used in the operations
   */
  public BigDecAdd(MathContext mc) {
    this.mc = mc;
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

  /**
   * Getter method for the MathContext of the object Returns the Mathcontext
   * currently being used in the operations
   * 
   * @return MathContext
   */

  public MathContext getMathContext() {
    return mc;
  }

  @Override
  public Object add(Object l, Object r) throws EvaluationException {
    // The left operand is converted first and the method recurses, then the right operand, so
    // mixed inputs such as Integer plus Double both end up in the BigDecimal branch.
    if (l instanceof BigDecimal) {
      if (r instanceof BigDecimal) {
        BigDecimal lb = (BigDecimal) l;
        BigDecimal rb = (BigDecimal) r;
        BigDecimal res;
        // Add with the MathContext if one is set
        if (mc != null)
          res = lb.add(rb, mc);
        else
          res = lb.add(rb);
        return res;
      } else if (r instanceof Double) {
        // valueOf uses the double's shortest string form, so 0.1 becomes exactly 0.1.
        return add(l, BigDecimal.valueOf(((Double) r)));
      } else if (r instanceof Integer) {
        return add(l, BigDecimal.valueOf(((Integer) r)));
      } else if (r instanceof Float) {
        return add(l, BigDecimal.valueOf(((Float) r)));
      } else if (r instanceof Short) {
        return add(l, BigDecimal.valueOf(((Short) r)));
      } else if (r instanceof Long) {
        return add(l, BigDecimal.valueOf(((Long) r)));
      } else
        throw new IllegalParameterException(this, 1, BigDecimal.class, r);
    } else if (l instanceof Double) {
      return add(BigDecimal.valueOf(((Double) l)), r);
    } else if (l instanceof Integer) {
      return add(BigDecimal.valueOf(((Integer) l)), r);
    } else if (l instanceof Float) {
      return add(BigDecimal.valueOf(((Float) l)), r);
    } else if (l instanceof Short) {
      return add(BigDecimal.valueOf(((Short) l)), r);
    } else if (l instanceof Long) {
      return add(BigDecimal.valueOf(((Long) l)), r);
    } else if (allowStrings && (l instanceof String && r instanceof String)) {
      return ((String) l).concat((String) r);
    } else
      throw new IllegalParameterException(this, 0, BigDecimal.class, l);
  }

  public boolean getAllowStrings() {
    return allowStrings;
  }

  public void setAllowStrings(boolean allowStrings) {
    this.allowStrings = allowStrings;
  }

}
