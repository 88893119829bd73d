/*
 * Shared base for the increment and decrement commands. It declares one argument, and its helpers
 * take the Variable out of the operand node and read its value as a double. A non-variable operand
 * or a non-numeric value stops evaluation with an EvaluationException.
 */
package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Superclass for the Java inc dec operators.
 */
public abstract class AbstractInc extends PostfixMathCommand implements CallbackEvaluationI {
  static final long serialVersionUID = 320L;

  public AbstractInc() {
    // Exactly one operand, the variable being changed.
    super(1);
  }

  protected Variable getVar(Node node) throws EvaluationException {
    Node arg = node.jjtGetChild(0);
    if(!(arg instanceof ASTVarNode)) 
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("misc.javaops.AbstractInc.ArgumentShouldBeAVariable"), //$NON-NLS-1$
          arg.toString()));

    Variable var = ((ASTVarNode)arg).getVar();
    return var;
  }
  
  protected double getVal(Variable var) throws EvaluationException {
    Object oval = var.getValue();
    if(!(oval instanceof Number)) 
      throw new EvaluationException(MessageFormat.format(
          JepMessages.getString("misc.javaops.AbstractInc.VariableValueShouldBeANumber"), //$NON-NLS-1$
          var.getName(),
          var.getValue()));
    // Any Number is widened to double, so an Integer 3 is read as 3.0 and the updated value is
    // written back as a Double.
    double dval = ((Number)oval).doubleValue();
    return dval;
  }

}
