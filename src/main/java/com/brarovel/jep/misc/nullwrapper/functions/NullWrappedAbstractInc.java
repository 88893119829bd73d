package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.misc.javaops.AbstractInc;
import com.brarovel.jep.parser.Node;

/** 
 * Null wrapper for AbstractInc (++ --)
 */
public class NullWrappedAbstractInc extends AbstractInc
  implements NullWrappedFunctionI {
  
  private static final long serialVersionUID = 350L;
  /**
   * Evaluation is delegated to this root; the wrapper's own inherited state is used only for
   * getVar and naming.
   */
  AbstractInc root;

  /** Constructs from the root function */
  public NullWrappedAbstractInc(AbstractInc root) {
    this.root = root;
  }

  /** Returns the root function. */
  public AbstractInc getRoot() {
    return root;
  }

  /**
   * Returns null if the value of the variable is null,
   * otherwise returns the result of evaluating the root function.
   */  
  @Override
  public Object evaluate(Node node, Evaluator pv)
      throws EvaluationException {

    Variable var = getVar(node);
    // A null variable value short-circuits before the root runs, so the root never attempts to
    // increment or decrement null.
    if(var.getValue()==null) return null;
    return root.evaluate(node, pv);
  }

  /** Sets the name in the root */
  @Override
  public void setName(String name) {
    // The root is renamed too, since errors raised by the root report its own name.
    root.setName(name);
    super.setName(name);

  }

}
