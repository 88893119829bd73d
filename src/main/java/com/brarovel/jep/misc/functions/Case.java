package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Implements the case function, which takes an argument to match,
 * allowing multiple If statements to be captured in a single expression.
 * Equality is tested using the {@link Object#equals} method.
 * <br>
 * <b>case</b>(x,cond1,res1,cond2,res2,.....)*
 * 
 */
public class Case extends PostfixMathCommand implements CallbackEvaluationI {
  private static final long serialVersionUID = 330L;


  /**
   * Controls what evaluate does when the value to match, the first argument, evaluates to null.
   */
  public enum NullBehaviour {
    /**
     * Generates an error if the value to match is null.
     */
    ERROR,
    /**
     * Returns null if the value to match is null.
     */
    RETURN_NULL,
    /**
     * Treats the null as any other argument, so could match any values to match
     * that are null.
     */
    TEST_ARG
  }

  /**
   * Set only by the constructors that take a default value, so a null default still counts as a
   * default.
   */
  boolean hasDefault=false;
  Object defaultVal=null;
  NullBehaviour nullBehaviour = NullBehaviour.ERROR;

  public Case() {
    // A count of -1 means any number of parameters; checkNumberOfParameters then requires at least
    // three.
    super(-1);
  }
  public Case(NullBehaviour nullBehaviour) {
    super(-1);
    this.nullBehaviour = nullBehaviour;
  }
  public Case(Object defaultVal) {
    super(-1);
    hasDefault=true;
    this.defaultVal = defaultVal;
  }
  public Case(Object defaultVal, NullBehaviour nullBehaviour) {
    super(-1);
    hasDefault=true;
    this.defaultVal = defaultVal;
    this.nullBehaviour = nullBehaviour;
  }

  public boolean isHasDefault() {
    return hasDefault;
  }
  public Object getDefaultVal() {
    return defaultVal;
  }
  public NullBehaviour getNullBehaviour() {
    return nullBehaviour;
  }

  @Override
  public boolean checkNumberOfParameters(int n) {
    return n>=3;
  }

  @Override
  public Object evaluate(Node node, Evaluator pv) throws EvaluationException {
    int nchild = node.jjtGetNumChildren();
    // Only the value to match is evaluated up front; test and result arguments are evaluated
    // lazily.
    Object cond = pv.eval(node.jjtGetChild(0));
    if(cond == null)
      switch(nullBehaviour) {
      case ERROR:
        throw new IllegalParameterException(this, 0, cond);
      case RETURN_NULL:
        return null;
      case TEST_ARG:
      default:
        break;
      }

    // Stops before the last child so an unpaired trailing default is never taken as a test. With
    // five children, tests sit at 1 and 3 and results at 2 and 4.
    for(int i=1;i<nchild-1; i+=2) {
      Object test = pv.eval(node.jjtGetChild(i));
      // null check avoids calling equals on a null value; null only matches null
      if((cond!=null && cond.equals(test)) || (cond==null && test==null)) {
        // Only the first matching pair's result is evaluated, and later tests are never evaluated.
        Object res = pv.eval(node.jjtGetChild(i+1));
        return res;
      }
    }
    // an even number of parameters means the last one is the default result
    if(nchild%2==0) {
      Object res = pv.eval(node.jjtGetChild(nchild-1));
      return res;
    }
    // no match and no default argument, so use the constructor's default if set
    if(hasDefault) {
      return defaultVal;
    }
    // Reached only with an odd argument count, no match and no constructor default.
    throw new EvaluationException(MessageFormat.format(JepMessages.getString("misc.functions.Case.NoArgumentsMatch"),getName(),cond));
  }
}
