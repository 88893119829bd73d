/*
 * Reports whether a Double or Float argument is positive or negative infinity; every other
 * argument, including integer types and null, gives false.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * The function <b>is_infinite(x)</b> returns true if <b>x</b>
 * is +ve or -ve infinity.
 */
public class IsInfinite extends UnaryFunction {
  private static final long serialVersionUID = 320L;

  @Override
  public Object eval(Object arg) throws EvaluationException {
    // Only the two floating types can hold infinity, so each is tested with its own wrapper
    // method.
    if(arg instanceof Double) {
      if(((Double) arg).isInfinite())
        return Boolean.TRUE;
      else
        return Boolean.FALSE;
    } else if(arg instanceof Float) {
      if(((Float) arg).isInfinite())
        return Boolean.TRUE;
      else
        return Boolean.FALSE;
    } else {
      return Boolean.FALSE;
    }
  }
}
