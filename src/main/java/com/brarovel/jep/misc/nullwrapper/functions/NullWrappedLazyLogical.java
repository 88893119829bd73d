package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

/**
 * Performs lazy logical operations: And, or.
 */
public class NullWrappedLazyLogical extends PostfixMathCommand implements CallbackEvaluationI 
  ,NullWrappedFunctionI
{
  private static final long serialVersionUID = 350L;

  public static final int AND = 0;
  public static final int OR = 1;
  
  protected int id;
  protected boolean allowNumbers = true;

  /** 
   * Construct the function 
   * @param id_in the function type id
   */
  public NullWrappedLazyLogical(int id_in) {
    id = id_in;
    numberOfParameters = 2;
  }

  /**
   * An alternative constructs where one can specify whether numeric
   * types are allowed. The checking of boolean/numeric occurs after the
   * evaluation.
   * @param id_in the function id.
   * @param disallowNumbers the opposite of allow numbers.
   */
  public NullWrappedLazyLogical(int id_in, boolean disallowNumbers) {
    id = id_in;
    numberOfParameters = 2;
    // Numeric operands are rejected only after they have been evaluated.
    allowNumbers = !disallowNumbers;
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return this;
  }

  /** Evaluates this operation with respect to a given Node.
   * Overrides PostfixMathCommand.evaluate(Node, Evaluator) and implements CallbackEvaluationI. */
  public Object evaluate(Node n, Evaluator jjtpv) throws EvaluationException {
    boolean lhsBool=false;
    boolean lhsNull=false;
    
    Object lhsVal = jjtpv.eval(n.jjtGetChild(0));
    // A null left side is remembered rather than returned, so a decisive right side can still
    // settle the result.
    if(lhsVal==null) { 
      lhsNull=true;
    } else {
      if(lhsVal instanceof Boolean) {
        lhsBool = (Boolean) lhsVal;
      } else if(allowNumbers && lhsVal instanceof Number) {
        // A number counts as true when it is non-zero; 0.0 is false and -2 is true.
        lhsBool = ((Number) lhsVal).doubleValue()!=0;
      } else {
        throw new IllegalParameterException(this, 0,
            allowNumbers
            ? JepMessages.getString("functions.ANumberOrBoolean")
                : JepMessages.getString("functions.ABoolean"),
                lhsVal);    
      }  
      // This short-circuit is reached only for a non-null left side: false AND x is false, true OR
      // x is true, and the right child is never evaluated.
      switch (id) {
      case AND:
        if (!lhsBool)
          return Boolean.FALSE;
        break;
      case OR:
        if (lhsBool)
          return Boolean.TRUE;
        break;
      }
    }
    Object rhsVal = jjtpv.eval(n.jjtGetChild(1));
    // Reached only when the left side did not settle it, so a null right side gives null.
    if(rhsVal==null) return null;

    boolean rhsBool;
    
    if(rhsVal instanceof Boolean) {
      rhsBool = (Boolean) rhsVal;
    } else if(allowNumbers && rhsVal instanceof Number) {
      rhsBool = ((Number) rhsVal).doubleValue()!=0;
    } else {
      throw new IllegalParameterException(this, 1,
          allowNumbers
          ? JepMessages.getString("functions.ANumberOrBoolean")
              : JepMessages.getString("functions.ABoolean"),
              rhsVal);    
    }
    switch(id) {
    case AND:
      // With a null left side, AND is false if the right is false and otherwise null; OR is true
      // if the right is true and otherwise null.
      if(!rhsBool) return Boolean.FALSE;
      else if(!lhsNull) return lhsBool; 
      else return null;
    case OR:
      if(rhsBool) return Boolean.TRUE;
      else if(!lhsNull) return lhsBool; 
      else return null;
    default:
      // Reached only for an id other than AND or OR; the right side's value is returned alone.
      return rhsBool;     
    }    
  }

}
