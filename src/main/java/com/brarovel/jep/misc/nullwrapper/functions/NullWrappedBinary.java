package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.BinaryFunction;

/**
 * Wraps a binary function so that any null operand yields null.
 */
public class NullWrappedBinary extends BinaryFunction
    implements NullWrappedFunctionI {
  
  private static final long serialVersionUID = 331L;
  BinaryFunction fun;

  /** Constructs from the root function */
  public NullWrappedBinary(BinaryFunction fun) {
    this.fun = fun;
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return fun;
  }

  /** Sets the name in the root */
  @Override
  public void setName(String name) {
    // Both names are kept in step, so messages from either object name the same operator.
    fun.setName(name);
    super.setName(name);

  }

  /** If either argument is null returns null otherwise return the result of the
   * root.
   */
  @Override
  public Object eval(Object l, Object r) throws EvaluationException {
    // Null in either operand propagates as null; the root only ever sees two non-null values.
    if(l==null||r==null) {
      return null;
    } else {
      return fun.eval(l, r);
    } 
  }


}
