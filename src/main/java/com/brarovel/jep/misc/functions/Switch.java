package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Implements the switch function. The switch function has the form
 * 
 * <pre>
 * switch(index,param1,param2,...)
 * </pre>
 * 
 * The corresponding parameterN is then evaluated and returned.
 */
public class Switch extends PostfixMathCommand implements CallbackEvaluationI {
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
  }

  NullBehaviour nullBehaviour = NullBehaviour.ERROR;

  /**
   * Outputs an error when the passed index is null.
   */
  public Switch() {
    super(-1);
  }

  /**
   * Create switch function with null behaviour.
   * 
   * @param nullBehaviour
   *            On how to handle null index.
   */
  public Switch(NullBehaviour nullBehaviour) {
    super(-1);
    this.nullBehaviour = nullBehaviour;
  }

  /**
   * @return the null behaviour.
   */
  public NullBehaviour getNullBehaviour() {
    return nullBehaviour;
  }

  @Override
  public boolean checkNumberOfParameters(int n) {
    return n >= 2;
  }

  @Override
  public Object evaluate(Node node, Evaluator pv) throws EvaluationException {
    Object cond = pv.eval(node.jjtGetChild(0));
    // With ERROR, a null index is passed to asStrictInt.
    if(cond==null && nullBehaviour == NullBehaviour.RETURN_NULL)
      return null;
    // Parameters are numbered from 1, so index 1 selects the child right after the index.
    int index = asStrictInt(0, cond);
    // Only the selected branch is evaluated. With three children, the valid indexes are 1 and 2.
    if (index < node.jjtGetNumChildren() && index > 0) {
      Object res = pv.eval(node.jjtGetChild(index));
      return res;
    } else {
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IndexOutOfRangeMax"),getName(),index,node.jjtGetNumChildren()-1));
    }
  }
}
