package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * A null wrapped version of {@link If} function
 * that returns null when the condition is null.
 */
public class NullWrappedIf extends If 
    implements NullWrappedFunctionI 
{
  private static final long serialVersionUID = 340L;

  public NullWrappedIf() {
  }

  public NullWrappedIf(Object falseValue) {
    super(falseValue);
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return this;
  }

  /**
   * Evaluates the node and returns the appropriate value on the stack.
   */
  @Override
  public Object evaluate(Node node, Evaluator pv) throws EvaluationException
  {

    // for safety check number of child nodes
    int num = node.jjtGetNumChildren();
    if(!checkNumberOfParameters(num)) throw new EvaluationException(MessageFormat.format(
        JepMessages.getString("functions.IncorrectNumberOfArguments"),
        getName(), num));

    // evaluate the condition
    Object condVal = pv.eval(node.jjtGetChild(0));

    // A null condition yields null without evaluating either branch.
    if(condVal==null) {
      return null;
    }
    
    // A Boolean condition selects child 1 or child 2 (falseValue with two children); the
    // numeric rules below do not apply.
    if(condVal instanceof Boolean) {
      if((Boolean) condVal) {
        // evaluate and return 1st term
        return pv.eval(node.jjtGetChild(1));
      }else {
        if(num==2) return falseValue;
        // evaluate and return 2nd term
        return pv.eval(node.jjtGetChild(2));
      }
    }

    // convert to a double
    double val;

    if (condVal instanceof Complex) {
      // For a complex condition only the real part decides, so 0+5i counts as zero.
      val = ((Complex) condVal).re();
    } else if(condVal instanceof Number) {
      val = ((Number) condVal).doubleValue();
      // Handle NaN
      if (Double.isNaN(val))
        return val;
    } else {
      throw new EvaluationException(MessageFormat.format(
          JepMessages.getString("functions.If.ConditionMustBeBooleanOrNumber"),
          getName(), condVal.toString()));
    }

    if (val > 0) {
      return pv.eval(node.jjtGetChild(1));
    } else {
      // With two children a non-positive condition returns falseValue; with three a non-positive
      // one picks child 2; with four, negative picks child 2 and exactly zero picks child 3.
      if(num==2) {
        return falseValue;
      } else if(num==3 || val<0) {
        return pv.eval(node.jjtGetChild(2));
      } else {
        return pv.eval(node.jjtGetChild(3));
      }
    }
  }


}
