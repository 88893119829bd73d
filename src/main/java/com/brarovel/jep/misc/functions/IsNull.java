/*
 * Reports whether its single argument is null, returning a Boolean rather than failing on a null
 * value.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Returns true if the argument is null.
 */
public class IsNull extends UnaryFunction {
  private static final long serialVersionUID = 320L;

  @Override
  public Object eval(Object arg) throws EvaluationException {
      // Any non-null value, even zero or false, gives false.
      if(arg==null)
          return Boolean.TRUE;
      else
          return Boolean.FALSE;
  }
}
