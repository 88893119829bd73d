/*
 * Computes the logarithm of a value in a chosen base as ln(value)/ln(base), for real and complex
 * values. eval passes to log, which checks the base before it branches on the value's type;
 * evaluate is a double-only form.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * Calculates the logarithm of the first argument, in a given base.
 * 
 */
public class LogTwoArg extends BinaryFunction implements RealBinaryFunction {

  private static final long serialVersionUID = 330L;
  /**
   * When set, a negative real value gives NaN instead of a complex logarithm.
   */
  private final boolean strict;
  
  public LogTwoArg(boolean strict) {
    this.strict = strict;
  }
  public LogTwoArg() {
    this.strict = false;
  }
  
  @Override
  public Object eval(Object l, Object r) throws EvaluationException {
    return log(l,r);
  }
  
  public Object log(Object param, Object base) throws EvaluationException {
    double n = asDouble(1,base); 
    // A base of 1 passes this check but makes logN zero.
    if(n<=0)
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("misc.functions,LogTwoArg.SecondArgumentMustBePositive"),getName(),n));
    double logN = Math.log(n);

    if (param instanceof Number) {
      double num = ((Number)param).doubleValue();
      if(num >= 0)
        return Math.log(num)/logN;
      // NaN fails num >= 0, so it is caught here before the complex path.
      if(Double.isNaN(num))
        return NaN;
      if(strict)
        return NaN;
      Complex temp = new Complex(num);
      // For example, log(-8, 2) divides ln 8 + i*pi by ln 2, giving 3 + 4.53i.
      return temp.log().div(new Complex(logN));
    }
    if (param instanceof Complex) {
      return ((Complex)param).log().div(new Complex(logN));
    }
    throw new IllegalParameterException(this, 0, param);
  }
  @Override
  public double evaluate(double l, double r) {
    // Unlike log, this skips the base and sign checks, so a negative value gives NaN.
    return Math.log(l)/Math.log(r);
  }
}
