package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.standard.Complex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Factory for creating BigDecimal Numbers
 * 
 * As the BigDecimal class uses MathContext for all operations
 * we have to store the MathContext which will be used,
 * therefore we need to treat the 
 * class as a normal instance rather than a static one
 */
public class BigDecNumberFactory implements NumberFactory {
  private static final long serialVersionUID = 300L;

  public final static BigDecimal TWO = new BigDecimal("2");

  public final static BigDecimal MINUSONE = new BigDecimal("-1");

  protected MathContext mc = null;

  /**
   * Basic constructor for BigDecNumberFactory
   * 
   * @param mc
   *          the MathContext to use for operations
   */
  public BigDecNumberFactory(MathContext mc) {
    this.mc = mc;
  }

  /**
   * Create a BigDecimal number from a string value
   * 
   * Uses MathContext if set. NOTE: the string representing the
   * BigDecimal may not contain white space.
   */
  public Object createNumber(String i) throws ParseException {
    // A null MathContext means unlimited precision, so the string's digits are kept exactly; with
    // a context the value is rounded to its precision.
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return new BigDecimal(i);
  }

  /**
   * Create a BigDecimal number from a double value
   * 
   * Uses MathContext if set.
   */
  public Object createNumber(double i) throws ParseException {
    // The double constructor keeps the exact binary value, so 0.1 gains many digits before
    // rounding, while valueOf goes through the double's shortest string and gives exactly 0.1.
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return BigDecimal.valueOf(i);
  }

  /**
   * Create a BigDecimal number from a primitive int value
   */
  public Object createNumber(int i) throws ParseException {
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return BigDecimal.valueOf(i);
  }

  /**
   * Create a BigDecimal number from a primitive short value
   */
  public Object createNumber(short i) throws ParseException {
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return BigDecimal.valueOf(i);
  }

  /**
   * Create a BigDecimal number from a primitive long value
   */
  public Object createNumber(long i) throws ParseException {
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return BigDecimal.valueOf(i);
  }

  /**
   * Create a BigDecimal number from a primitive float value
   */
  public Object createNumber(float i) throws ParseException {
    // Float is widened to double here, so without a context 0.1f becomes about 0.10000000149011612
    // rather than 0.1.
    if (mc != null)
      return new BigDecimal(i, mc);
    else
      return BigDecimal.valueOf(i);
  }

  /**
   * Create a BigDecimal number from a boolean value
   */
  public Object createNumber(boolean b) throws ParseException {
    // Booleans map to 1 and 0 so that logical results can take part in arithmetic.
    if (b)
      return BigDecimal.ONE;
    else
      return BigDecimal.ZERO;
  }

  /**
   * Create a BigDecimal number from a Number instance value
   */
  public Object createNumber(Number n) throws ParseException {
    // An existing BigDecimal is returned as is, without rounding to the MathContext.
    if (n instanceof BigDecimal)
      return n;
    else if ((n instanceof Double) || (n instanceof Float))
      if (mc != null)
        return new BigDecimal(n.doubleValue(), mc);
      else
        return BigDecimal.valueOf(n.doubleValue());
    else if ((n instanceof Integer) || (n instanceof Short)
        || (n instanceof Long))
      if (mc != null)
        return new BigDecimal(n.longValue(), mc);
      else
        return BigDecimal.valueOf(n.longValue());
    else if (n instanceof BigInteger) {
      // Only the listed Number types are converted; any other type, such as Byte or AtomicLong,
      // falls through to null rather than throwing.
      if (mc != null)
        return new BigDecimal((BigInteger) n, mc);
      else
        return new BigDecimal((BigInteger) n);
    } else
      return null;
  }

  /**
   * Create a BigDecimal number from a Complex value. This does not create
   * any class and returns null.
   */
  public Object createNumber(Complex n) throws ParseException {
    // Complex values have no BigDecimal form in this factory, so callers must handle null.
    return null;
  }

  /**
   * The value -1 (minus one) as a BigDecimal
   * 
   * @return the value -1 (minus one) as a BigDecimal
   */
  public Object getMinusOne() {
    // The shared constants are immutable BigDecimals, so handing out the same instance is
    // harmless.
    return MINUSONE;
  }

  /**
   * The value 0 (zero) as a BigDecimal
   * 
   * @return the value 0 (zero) as a BigDecimal
   */
  public Object getZero() {
    return BigDecimal.ZERO;
  }

  /**
   * The value 1 (one) as a BigDecimal
   * 
   * @return the value 1 (one) as a BigDecimal
   */
  public Object getOne() {
    return BigDecimal.ONE;
  }

  /**
   * The value 2 (two) as a BigDecimal
   * 
   * @return the value 2 (two) as a BigDecimal
   */
  public Object getTwo() {
    return TWO;
  }

  /**
   * A NOOP
   */
  public void init(Jep j) {
  }

  /**
   * The MathContext to use for all operations
   * 
   * @return The MathContext to use for all operations
   */
  public MathContext getMathContext() {
    return mc;
  }

  /**
   * The MathContext to use for all operations
   * 
   * @param mc
   *          The MathContext to use for all operations
   */
  public void setMathContext(MathContext mc) {
    this.mc = mc;
  }

  /**
   * The factory's only state is the MathContext, so the same instance serves as its lightweight
   * copy; changing the context on it affects every holder.
   */
  public JepComponent getLightWeightInstance() {
    return this;
  }

}
