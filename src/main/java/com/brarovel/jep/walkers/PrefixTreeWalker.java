package com.brarovel.jep.walkers;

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
 * An implementation of a non-recursive tree walker, with out 
 * the ability to suppress examination of sub expressions;
 * see class {@link PostfixTreeWalker} for this ability.
 * 
 * Sub-classes should override the visit functions to do actual work.
 * 
 * Since nodes may exist as part of several expressions
 * the parent must be asked for its children after its child is asked for its next sibling so
 * we can visit all the nodes.
 * 
 *
 */
public abstract class PrefixTreeWalker {
  
  
  /**
   * The Class NodeIndex.
   */
  static class NodeIndex {
    
    /** The node. */
    Node n;
    
    /** The position of the next child to visit. */
    int pos;
    
    /** The number of children. */
    int max;

  
    /**
     * Instantiates a new NodeIndex and its corresponding children..
     *
     * @param n the node
     */
    public NodeIndex(Node n) {
      this.n = n;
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
  
  /**
   * The stack holding the parse tree. 
   */
  Stack<NodeIndex> s = new Stack<NodeIndex>();
  
  /** The depth of the walk. */
  int depth;
  
  /**
   * Iterates through the subtree rooted at top, visiting each node
   * before its children.
   *
   * @param top the node to start the walk
   * @throws JepException the jep exception
   */
  public void walk(Node top) throws JepException {
    // Start at "top" and push it to the stack
    // if it has children then take the first element and push it next
    // no state is stored in the nodes itself
    // (it would be unsafe to keep it on the stack 
    //  as the same node can be in many equations).
    // therefore pop an element off and push its first child
    // once at the bottom of the tree we come back up the stack
    // and push the second sub tree (if there is one)
    s.clear();
    int tc = top.jjtGetNumChildren();
    // Prefix order: the root is visited before anything is pushed, at level 0.
    visit(top, tc, 0);
    depth=1;
    // Iteration state lives in NodeIndex entries and not in the nodes, because a node may be
    // shared by several trees.
    s.push(new NodeIndex(top));
    // Iterate over nodes stack
    while(!s.isEmpty()) 
    {
      // Obtain the topmost node index, but do not remove from the stack
      NodeIndex parent = s.peek();
      // Iterate over all the unvisited child nodes
      Node child = parent.getNext();
      // check to see if all the nodes in the current nodeIndex have been used 
      // i.e. if child==null
      if(child==null) {
        // pop from the stack
        depth--;
        // depth is decremented when a parent's children are exhausted, so siblings share one
        // level.
        s.pop();
        continue;
      }      
      
      // we can do the visit now that we have the child
      int nc = child.jjtGetNumChildren();
      
      // Each child is visited as soon as it is reached, before its own children, which gives
      // prefix order.
      visit(child, nc, depth);
      // we need to go down the tree
      if(nc>0) {
        depth++;
        s.push(new NodeIndex(child));
      }
    }    
  }
  
  /**
   *
   * @param node the node to be visited using the appropriate function.
   * @param nchildren the number of children of the node visited 
   * @param level the depth we have walked down the tree
   * @throws JepException the jep exception
   */
  private void visit(Node node, int nchildren, int level) throws JepException {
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
   * @param node the node
   * @param nChildren the number of children of the node visited 
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTFunNode node, int nChildren, int level)
  throws JepException;
  
  /**
   * Visit operator node.
   *
   * @param node the node
   * @param nChildren the number of children of the node visited 
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTOpNode node, int nChildren, int level)
  throws JepException;
  
  /**
   * Visit variable node.
   *
   * @param node the node
   * @param nChildren the number of children of the node visited 
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTVarNode node, int nChildren, int level)
  throws JepException;
  
  /**
   * Visit constant node.
   *
   * @param node the node
   * @param nChildren the number of children of the node visited 
   * @param level the depth of the node
   * @throws JepException the jep exception
   */
  protected abstract void visit(ASTConstant node, int nChildren, int level)
  throws JepException;
}
