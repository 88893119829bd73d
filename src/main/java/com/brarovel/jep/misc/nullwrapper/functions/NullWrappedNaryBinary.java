package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;

/** Null wrapper for a {@linkplain NaryBinaryFunction} */
public class NullWrappedNaryBinary extends NaryFunction
  implements NullWrappedFunctionI
{
  /**
   * This extends NaryFunction rather than the wrapped type, so only the array eval path is used.
   */
  private static final long serialVersionUID = 331L;
  NaryBinaryFunction fun;

  /** Constructs from the root function */
  public NullWrappedNaryBinary(NaryBinaryFunction fun) {
    this.fun = fun;
  }

  /** if any argument is null return null,
   *  otherwise call the underlying function */
  @Override
  public Object eval(Object[] args) throws EvaluationException {
    // Null arguments are screened first, so the root is never called or resized for a null result.
    for(Object arg: args) {
      if(arg==null) return null;
    }
    // The root's current count is set before eval, since a NaryBinaryFunction may rely on it; with
    // three arguments it is told 3.
    fun.setCurNumberOfParameters(args.length);
    return fun.eval(args);
  }

  /** set the name in the underlying function */
  @Override
  public void setName(String name) {
    fun.setName(name);
    super.setName(name);

  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return fun;
  }

  /** calls the root function */
  @Override
  public boolean checkNumberOfParameters(int n) {
    // Arity checks are forwarded so the parser validates against the root's rules.
    return fun.checkNumberOfParameters(n);
  }

  /** calls the root function */
  @Override
  public int getNumberOfParameters() {
    return fun.getNumberOfParameters();
  }

  /** calls the root function */
  @Override
  public void setCurNumberOfParameters(int n) {
    fun.setCurNumberOfParameters(n);
    super.setCurNumberOfParameters(n);
  }

}
