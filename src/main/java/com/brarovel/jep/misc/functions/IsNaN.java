/*
 * Reports whether a Double or Float argument is NaN; every other argument, including integer types
 * and null, gives false.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * The function <b>is_NaN(x)</b> returns true if <b>x</b>
 * is Not a Number.
 */
public class IsNaN extends UnaryFunction {
  private static final long serialVersionUID = 320L;

  @Override
  public Object eval(Object arg) throws EvaluationException {
    // NaN never equals itself, so the wrapper's isNaN method is used rather than a comparison.
    if(arg instanceof Double) {
      if(((Double) arg).isNaN())
        return Boolean.TRUE;
      else
        return Boolean.FALSE;
    } else if(arg instanceof Float) {
      if(((Float) arg).isNaN())
        return Boolean.TRUE;
      else
        return Boolean.FALSE;
    } else {
      return Boolean.FALSE;
    }
  }
}
