package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.PostfixMathCommand;

import java.util.Stack;

/** Null wrapper around a general {@link PostfixMathCommand} */
public class NullWrappedPfmc extends PostfixMathCommand 
  implements NullWrappedFunctionI {
  
  private static final long serialVersionUID = 331L;
  protected PostfixMathCommand fun;

  /** Constructs from the root function */
  public NullWrappedPfmc(PostfixMathCommand fun) {
    // The wrapper's arity is copied from the root at construction time.
    super(fun.getNumberOfParameters());
    this.fun = fun;
  }

  /** Calls root function */
  public boolean checkNumberOfParameters(int n) {
    return fun.checkNumberOfParameters(n);
  }

  /** Calls root function */
  public int getNumberOfParameters() {
    return fun.getNumberOfParameters();
  }

  /** Calls root function */
  public void setCurNumberOfParameters(int n) {
    fun.setCurNumberOfParameters(n);
    super.setCurNumberOfParameters(n);
  }

  /** Sets name in root */
  @Override
  public void setName(String name) {
    fun.setName(name);
    super.setName(name);

  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return fun;
  }

  /** 
   *  Calls the internal function if all parameters in the stack are not null, otherwise
   *  puts a null on the stack
   */
  public void run(Stack<Object> stack) throws EvaluationException
  {
    Object[] vals = new Object[curNumberOfParameters];
    boolean hasNull = false;
    // Pops from the end, because the last argument is on top; with 3 arguments vals[2] is popped
    // first.
    for(int i=curNumberOfParameters-1; i>=0; i--) {
      vals[i] = stack.pop();
      if(vals[i]==null) hasNull = true;
    }
    // Exactly one null replaces all the popped arguments, keeping the stack balanced as a single
    // result would.
    if(hasNull) { 
      stack.push(null);
      return;
    }

    // The values are pushed back in their original order so the root's run pops them as if
    // untouched.
    for(int i=0; i<curNumberOfParameters; i++) {
      stack.push(vals[i]);
    }
    // The root's count is set to match before it runs, or it could pop the wrong number of values.
    fun.setCurNumberOfParameters(curNumberOfParameters);
    fun.run(stack);
  }

}
