package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Implements the switch function. The SwitchDefault function has the form
 * 
 * <pre>
 * switchDefault(index,param1,param2,...,defaultParam)
 * </pre>
 * 
 * The corresponding parameterN (or defaultParam if none) is then returned.
 */
public class SwitchDefault extends PostfixMathCommand implements
    CallbackEvaluationI {

  private static final long serialVersionUID = 330L;

  public enum NullBehaviour {
    /**
     * Generates an error if the index is null.
     */
    ERROR,
    /**
     * Returns null if the index is null.
     */
    RETURN_NULL;
  };

  protected NullBehaviour nullBehaviour = NullBehaviour.ERROR;

  /**
   * Outputs an error when the passed index is null.
   */
  public SwitchDefault() {
    super(-1);
  }

  /**
   * Create switch function with null behaviour.
   * 
   * @param nullBehaviour
   *            On how to handle null index.
   */
  public SwitchDefault(NullBehaviour nullBehaviour) {
    super(-1);
    this.nullBehaviour = nullBehaviour;
  }

  @Override
  public boolean checkNumberOfParameters(int n) {
    // Needs an index, at least one parameter and a default.
    return n > 2;
  }

  public NullBehaviour getNullBehaviour() {
    return nullBehaviour;
  }

  @Override
  public Object evaluate(Node node, Evaluator pv) throws EvaluationException {
    Object cond = pv.eval(node.jjtGetChild(0));
    
    if(cond==null && nullBehaviour == NullBehaviour.RETURN_NULL) {
      return null;
    }

    Object res;
    int nchild = node.jjtGetNumChildren();
    // A null index reaches here only with ERROR.
    int index = asStrictInt(0, cond);

    // Any index from the default's position upward selects the default. With four children, an
    // index of 3 or 100 evaluates child 3.
    if (index >= nchild - 1) {
      res = pv.eval(node.jjtGetChild(nchild - 1));
    } else if (index > 0) {
      res = pv.eval(node.jjtGetChild(index));
    } else {
      // An index of zero or less is an error, not a default.
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRangeMax"),getName(),index,node.jjtGetNumChildren()-1));
    }
    return res;
  }
}
