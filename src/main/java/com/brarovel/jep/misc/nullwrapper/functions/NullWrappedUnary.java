package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.UnaryFunction;

/** Null wrapper for {@link UnaryFunction} */
public class NullWrappedUnary extends UnaryFunction
  implements NullWrappedFunctionI {
  
  private static final long serialVersionUID = 331L;
  UnaryFunction fun;

  /** Constructs from the root function */
  public NullWrappedUnary(UnaryFunction fun) {
    this.fun = fun;
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return fun;
  }

  /** Sets the name in the root */
  @Override
  public void setName(String name) {
    // Both names are set, so messages from the root and from the wrapper agree.
    fun.setName(name);
    super.setName(name);

  }

  /** Returns null if the argument is null, otherwise returns the result of calling the root function */
  @Override
  public Object eval(Object l) throws EvaluationException {
    // A null argument yields null and the root is never called with it.
    if(l==null) return null;
    return fun.eval(l);
  }

}
