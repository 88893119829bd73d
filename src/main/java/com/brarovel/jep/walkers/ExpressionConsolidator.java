package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Consolidates expressions with associative operators.
 * Converts ((a*b)*c) to (a*b*c) and ((a+b)+c) to (a+b+c).
 * 
 * @see DeepCopyVisitor
 * @see DoNothingVisitor
 */
public class ExpressionConsolidator extends DeepCopyVisitor {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 340L;
  
  /** The list of associative operators that will be consolidated. */
  protected List<Operator> ops = new ArrayList<Operator>();

  /**
   * Instantiates a new expression consolidator.
   *
   * @param j the j
   */
  public ExpressionConsolidator(Jep j) {
    super(j);
    // Only add and multiply are merged by default; further operators must be associative or
    // merging changes the result.
    ops.add(ot.getAdd());
    ops.add(ot.getMultiply());
  }
  
  /**
   * Consolidate.
   *
   * @param node the node
   * @return the node
   * @throws JepException the jep exception
   */
  public Node consolidate(Node node) throws JepException {
    return visit(node);
  }
  
  /**
   * Consolidate children.
   *
   * @param op the operator
   * @param children the children
   * @return the node[]
   */
  protected Node[] consolidateChildren(Operator op, Node[] children) {
    List<Node> res = new ArrayList<Node>();
    for(Node child: children) {
      // Only one level is flattened here; deeper nesting is already flat because children are
      // visited before this call. For example, ((a*b)*c)*d has children [a*b*c, d] and becomes
      // [a,b,c,d].
      if(op.equals(child.getOperator())) {
        for(Node subchild: child.children()) {
          res.add(subchild);
        }
      } else {
        res.add(child);
      }
    }
    return res.toArray(new Node[res.size()]);
  }



  /**
   * Because children come from the deep-copy visit, even unmerged children are new objects, so
   * copyChildrenIfNeeded always builds a new node.
   */
  @Override
  public Object visit(ASTOpNode node, Object data) throws JepException {
    Operator op = node.getOperator();
    if(ops.contains(op)) {
      Node[] children = visitChildren(node, data);
      Node[] newChildren = consolidateChildren(op, children);
      return copyChildrenIfNeeded(node, newChildren);
    } else {
      return super.visit(node, data);
    }
  }
  
  /**
   * Adds the.
   *
   * @param op the op
   * @return true, if successful
   */
  public boolean add(Operator op) {
    return ops.add(op);
  }

  /**
   * Gets the ops.
   *
   * @return the ops
   */
  public List<Operator> getOps() {
    return ops;
  }
}
