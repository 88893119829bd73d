/*
 * Computes n! for an integer argument as a long by repeated multiplication, and rejects arguments
 * whose result would not fit.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.UnaryFunction;

import java.text.MessageFormat;

/**
 * Calculates the factorial of an integer.
 * 
 * 
 */
public class Factorial extends UnaryFunction {
  private static final long serialVersionUID = 350L;

  @Override
  public Object eval(Object arg) throws EvaluationException {
    long n = asLong(0, arg);
    // 20! is about 2.43e18 and fits in a long, but 21! is about 5.1e19 and would overflow; zero
    // and negative n skip the loop and give 1.
    if (n > 20) {
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Factorial.Overflow"),n));
    }
    long res = 1;
    for (long i = 2; i <= n; i++) {
      res *= i;
    }
    return res;
  }
}
