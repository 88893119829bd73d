package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Returns true if the argument is of a specific type.
 * 
 * <p>
 * To use this calling the constructor needs a {@link Class} object of the type
 * you want to test for, for example:
 * 
 * jep.addFunction("isInt",new IsType(Integer.class));
 */
public class IsType extends UnaryFunction {
  private static final long serialVersionUID = 320L;

  Class<?> classType;

  /**
   * The check uses Class.isInstance, so subclasses match too.
   */
  public IsType(Class<?> classType) {
    this.classType = classType;
  }

  @Override
  public Object eval(Object arg) throws EvaluationException {
    // isInstance is false for null, so a null argument always gives false.
    if (classType.isInstance(arg)) {
      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }
}
