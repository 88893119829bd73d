package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Visitor that generates a deep-copy of the visited node and its children.
 * 
 */
public class DeepCopyVisitor extends DoNothingVisitor {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 340L;

  /**
   * Instantiates a new deep copy visitor.
   *
   * @param j the j
   */
  public DeepCopyVisitor(Jep j) {
    super(j);
  }

  /**
   * Default constructor.
   */
  public DeepCopyVisitor() {
    super();
  }

  /**
   * Deep copy.
   *
   * @param node the node
   * @return the node
   * @throws ParseException the parse exception
   */
  public Node deepCopy(Node node) throws ParseException {
    // ParseException is rethrown unchanged so callers keep the original parse error; any other
    // JepException is wrapped, giving callers a single checked exception type.
    try {
      // Passing null as data is fine here, because none of the copying visit methods read it.
      Node res = visitNode(node, null);
      return res;
    }  catch(ParseException e) {
      throw e;
    } catch(JepException e) {
      throw new ParseException(e); 
    }
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.DoNothingVisitor#visit(com.brarovel.jep.parser.ASTConstant, java.lang.Object)
   */
  @Override
  public Object visit(ASTConstant node, Object data) throws JepException {
    // Constants and variables have no children, so a new node is built from the old one alone.
    return nf.buildConstantNode(node);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.DoNothingVisitor#visit(com.brarovel.jep.parser.ASTFunNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTFunNode node, Object data) throws JepException {
    // Children are copied first, bottom-up, so the new parent is built from new children and
    // shares no subtree with the source tree.
    Node[] children = visitChildren(node, data);
    return nf.buildFunctionNode(node, children);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.DoNothingVisitor#visit(com.brarovel.jep.parser.ASTOpNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTOpNode node, Object data) throws JepException {
    Node[] children = visitChildren(node, data);
    // Only the operator is carried across; the new node takes its children from the copied array.
    return nf.buildOperatorNode(node.getOperator(), children);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.DoNothingVisitor#visit(com.brarovel.jep.parser.ASTVarNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTVarNode node, Object data) throws JepException {
    return nf.buildVariableNode(node);
  }

}
