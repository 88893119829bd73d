package com.brarovel.jep.walkers;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * An implementation of a non-recursive tree walker that handles the ordering for a postfix walker,
 * see PostfixEvaluator for example implementation.
 * 
 * Sub-classes should override the visit functions to do actual work.
 * 
 * 
 *
 */
public abstract class PostfixTreeWalker {
  
  /**
   * The Class NodeIndex.
   */
  static class NodeIndex {
    
    /** A sentinel node that is used to mark the base of a section of a tree corresponding to a sub-expression
     * A sub-expression is a tree that is rooted under a node that suppresses examining its children. */
    static NodeIndex sentinel = new NodeIndex();
    
    /** The node. */
    Node n;
    
    /** The position of the next child to visit. */
    int pos;
    
    /** The number of children. */
    int max;

    /** This creates the sentinel node. */
    private NodeIndex() {
    }
    
    /**
     * Instantiates a new NodeIndex and its corresponding children.
     *
     * @param n the node
     */
    public NodeIndex(Node n) {
      this.n = n;
      // pos starts at -1 so the first getNext returns child 0.
      pos = -1;
      max = n.jjtGetNumChildren();
    }
    
    /**
     * Gets the next child in the list.
     *
     * @return the next
     */
    public Node getNext() {
      pos++;
      if(pos>=max) return null;
      else return n.jjtGetChild(pos);
    }
    
    public String toString() {
      return n.toString()+"\t"+max+"\t"+pos;
    }
  }
  
  /** The stack holding the parse tree. */
  private final Stack<NodeIndex> s = new Stack<NodeIndex>();
  
  /** The depth of the walk. */
  private int depth;

  /**
   * Walks the whole tree. This calls supressExaminingChildren to check
   * for nodes that do not require examination of children.
   *
   * @param top the top node
   * @throws JepException the jep exception
   */
  protected final void walk(Node top) throws JepException {
    // walk clears the whole stack, so it must not be called while a walkSubEquations walk is in
    // progress, or the outer state is lost.
    s.clear();
    walkSubtree(top);
  }
  
  /**
   * Iterates through the subtree rooted at top, visiting each node after its children.
   * The walk stops when the stack is empty or a sentinel marking the base of a
   * sub-expression is reached.
   *
   * @param top the node to start the walk
   * @throws JepException the jep exception
   */
  private void walkSubtree(Node top) throws JepException {
    s.push(new NodeIndex(top));
    // depth is reset on every walkSubtree call, so a nested walk clobbers the outer depth; depth is only
    // used for reporting levels.
    depth=1;
    // Iterate over stack
    while(!s.isEmpty()) 
    {
      // Obtain the topmost node index, but do not remove from the stack
      NodeIndex parent = s.peek();

      // Stops at the sentinel without popping it; walkSubEquations pops it and checks it.
      if(parent==NodeIndex.sentinel) break;
      // Check for nodes that suppress the examination of their children
      // e.g. "if" nodes
      if(supressExaminingChildren(parent.n)) {
        // call visit to run code
        // this guarentees the visit will happen even when the
        // parent of the node that suppresses examining its children
        // is itself a node that suppresses examining its childre
        visit(parent.n, 0, depth+1);
        s.pop();
        continue;
      }
      // Iterate over all the unvisited child nodes
      Node child = parent.getNext();
      // check to see if all the nodes in the current nodeIndex have been used
      // i.e. if child==null
      if(child==null) {
        // pop from the stack
        visit(parent.n, parent.max, depth);  
        depth--;
        s.pop();
        continue;
      }      
      
      int nc = child.jjtGetNumChildren();
      // avoid creating a new NodeIndex if we can
      if(nc==0 || supressExaminingChildren(child)) {
        visit(child, 0, depth+1);
      } else {
        depth++;
        s.push(new NodeIndex(child));
      }
    }    
  }
  
  /**
   * Supress examining children.
   *
   * @param child the child
   * @return true, if successful
   */
  protected boolean supressExaminingChildren(Node child) {
    return false;
  }

  /**
   * Iterates through the tree rooted at top and
   * places a sentinel at the top to prevent
   * walking back up the tree.
   * 
   *
   * @param top the node to start the walk
   * @throws JepException the jep exception
   */
  protected final void walkSubEquations(Node top) throws JepException {
    // start a new sub-equation by placing a marker
    s.push(NodeIndex.sentinel);
    walkSubtree(top);
    // Anything other than the sentinel here means the nested walk left stack entries behind.
    NodeIndex ni = s.pop();
    if(ni!=NodeIndex.sentinel) {
      throw new EvaluationException(JepMessages.getString("walkers.PostfixTreeWalker.ExpectedSentinalOnStack"));
    }
  }
  
  /**
   * Visit.
   *
   * @param node the node to be processed
   * @param nchildren the number of children of the node
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  private void visit(Node node, int nchildren, int level) throws JepException {
    // Operator nodes are tested before function nodes because an operator node is also an
    // ASTFunNode.
    if (node instanceof ASTConstant) {
      visit((ASTConstant) node, nchildren, level);
    } else if (node instanceof ASTVarNode) {
      visit((ASTVarNode) node, nchildren, level);
    } else if (node instanceof ASTOpNode) {
      visit((ASTOpNode) node, nchildren, level);
    } else if (node instanceof ASTFunNode) {
      visit((ASTFunNode) node, nchildren, level);
    } else {
      throw new JepException(MessageFormat.format(JepMessages.getString("IllegalNodeTypeEncountered"), node.getClass().getSimpleName()));
    }   
  }
  
  /**
   * Visit function node.
   *
   * @param node the function node to be visited
   * @param nchildren the number of children of the node
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTFunNode node, int nchildren, int level) throws JepException;
  
  /**
   * Visit operator node.
   *
   * @param node the operator node to be visited
   * @param nchildren the number of children of the node
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTOpNode node, int nchildren, int level) throws JepException;
  
  /**
   * Visit variable node.
   *
   * @param node the node to be visited
   * @param nchildren the number of children of the node
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTVarNode node, int nchildren, int level) throws JepException;
  
  /**
   * Visit constant node.
   *
   * @param node the node to be visited
   * @param nchildren the number of children of the node
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTConstant node, int nchildren, int level) throws JepException;
}
