package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.NaryFunction;

/** Null wrapper around a {@link NaryFunction} */
public class NullWrappedNary extends NaryFunction
  implements NullWrappedFunctionI {
  
  private static final long serialVersionUID = 331L;
  NaryFunction fun;

  /** Constructs from the root function */
  public NullWrappedNary(NaryFunction fun) {
    this.fun = fun;
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return fun;
  }

  /** Returns null if any argument is null and otherwise the result of calling
   * the underlying function.
   */
  @Override
  public Object eval(Object[] args) throws EvaluationException {
    // Any null argument yields null before the root is called, whatever the argument count.
    for(Object arg: args) {
      if(arg==null) return null;
    }
    return fun.eval(args);
  }

  /** Sets the name in the root */
  @Override
  public void setName(String name) {
    fun.setName(name);
    super.setName(name);

  }

  /** calls root function */
  @Override
  public boolean checkNumberOfParameters(int n) {
    // Arity questions are forwarded to the root, so the wrapper accepts exactly the argument
    // counts the root accepts.
    return fun.checkNumberOfParameters(n);
  }

  /** calls root function */
  @Override
  public int getNumberOfParameters() {
    return fun.getNumberOfParameters();
  }

  /** calls root function */
  @Override
  public void setCurNumberOfParameters(int n) {
    // The root's count is set as well, because the root's eval reads its own current count.
    fun.setCurNumberOfParameters(n);
    super.setCurNumberOfParameters(n);
  }

}
