package com.brarovel.jep.walkers;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Stack;

/**
 * Evaluates an expression in postfix order.
 *
 * Implementation detail:
 *  Functions implementing CallbackEvaluationI evaluate their own children,
 *  so examination of their children is suppressed in supressExaminingChildren.
 *  All other nodes are evaluated by iterating through the tree with PostfixTreeWalker.walk().
 * 
 * @see PostfixTreeWalker
 */
public class PostfixEvaluator extends PostfixTreeWalker implements Evaluator {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 300L;

  /** The stack used to hold temporary values while the tree is evaluated. */
  protected transient Stack<Object> stack;
  
  /**
   * The Constructor.
   */
  public PostfixEvaluator() {
    super();
    stack = new Stack<Object>();
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.Evaluator#evaluate(com.brarovel.jep.parser.Node)
   */
  public Object evaluate(Node node) throws EvaluationException {
    // The stack is cleared before each walk, so a value left by an earlier failed evaluation
    // cannot be returned.
    stack.clear();
    try {
      walk(node);
    } catch (EvaluationException e) {
      throw e;
    } catch (JepException e) {
      throw new EvaluationException(e);
    }
    // The walk should leave exactly one value, the result of the root; an empty stack here throws
    // EmptyStackException.
    Object res = stack.pop();
    return res;
  }
  
  @SuppressWarnings("unchecked")
  protected void visit(ASTFunNode node, int nchildren, int depth) throws EvaluationException {
    PostfixMathCommandI pfmc = node.getPFMC();
    // The argument count is set before running because variadic commands read it to know how many
    // values to pop.
    pfmc.setCurNumberOfParameters(nchildren);
    if(pfmc instanceof CallbackEvaluationI) {
      // Callback functions evaluate their children themselves, through eval, and push a single
      // result.
      Object val = ((CallbackEvaluationI)pfmc).evaluate(node, this);
      stack.push(val);
    } else {
      pfmc.run(stack);
    }
  }

  /**
   * The cast works only because an operator node is an ASTFunNode whose PFMC holds the operator.
   */
  protected void visit(ASTOpNode node, int nchildren, int depth)
      throws EvaluationException {
    // can just use the function version
    // as the same Operator is stored under PFMC
    visit((ASTFunNode)node, nchildren, depth);
  }

  protected void visit(ASTVarNode node, int nchildren, int depth) {
    stack.push(node.getVar().getValue());
  }

  protected void visit(ASTConstant node, int nchildren, int depth) throws EvaluationException {
    stack.push(node.getValue());
  }

  @Override
  protected boolean supressExaminingChildren(Node child) {
    // Callback functions are visited without their children being pushed first, for example so
    // that "if" evaluates only the branch it picks.
    if(child instanceof ASTFunNode) {
      if(((ASTFunNode)child).getPFMC() instanceof CallbackEvaluationI)
        return true;
      else
        return false;
    } else {
      return false;
    }
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.Evaluator#eval(com.brarovel.jep.parser.Node)
   */
  public Object eval(Node node) throws EvaluationException {
    try {
      // The sentinel pushed by walkSubEquations keeps a nested walk from unwinding the enclosing
      // walk's stack.
      walkSubEquations(node);
    } catch (JepException e) {
      // Only the message is kept, so the cause and its stack trace are lost, unlike in evaluate.
      throw new EvaluationException(e.getMessage());
    }
    Object res = stack.pop();
    return res;
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
   */
  public void init(Jep jep) {
    // do nothing
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
   */
  public JepComponent getLightWeightInstance() {
    // Each lightweight instance gets its own stack, so concurrent evaluators do not share
    // intermediate values.
    return new PostfixEvaluator();
  }
  
  /**
   * Read object.
   *
   * @param in the in
   * @throws IOException Signals that an I/O exception has occurred.
   * @throws ClassNotFoundException the class not found exception
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Default field reading must come first, as required by custom readObject methods.
    in.defaultReadObject();
    // The stack is transient and is rebuilt after deserialization; without this step it would be
    // null.
    stack = new Stack<Object>();
  }
}
