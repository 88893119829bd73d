package com.brarovel.jep.walkers;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * A version of ParserVisitor that does nothing by default.<br>
 * Sub-classes should override the methods of interest.<br>
 * 
 * @see ParserVisitor
 */
public class DoNothingVisitor implements ParserVisitor, JepComponent {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 340L;
  
  /** The jep. */
  protected Jep jep;
  
  /** The node factory. */
  protected NodeFactory nf;
  
  /** The variable table. */
  protected VariableTable vt;
  
  /** The function table. */
  protected FunctionTable ft;
  
  /** The operator table. */
  protected OperatorTableI ot;

  /**
   * Default constructor.
   */
  public DoNothingVisitor() {
    super();
  }

  /**
   * Instantiates a new do nothing visitor.
   *
   * @param j the j
   */
  public DoNothingVisitor(Jep j) {
    super();
    // Construction with a Jep fills the tables at once; the default constructor leaves them null
    // until init is called.
    myInit(j);
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
   */
  public JepComponent getLightWeightInstance() {
    // This visitor is returned as is, not copied, so lightweight instances share the node factory
    // and table references.
    return this;
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
   */
  public void init(Jep j) {
    myInit(j);
  }
  
  /**
   * The node factory is needed by any subclass that builds nodes; visiting with a subclass before
   * init, or on a default-constructed instance, fails when it uses nf.
   */
  private void myInit(Jep j) {
    this.jep = j;
    this.ft = j.getFunctionTable();
    this.nf = j.getNodeFactory();
    this.ot = j.getOperatorTable();
    this.vt = j.getVariableTable();
  }
  
  /**
   * Visit node.
   *
   * @param node the node
   * @return the node
   * @throws JepException the jep exception
   */
  public Node visit(Node node) throws JepException {
    return visitNode(node, null);
  }
  
  /**
   * Visit node.
   *
   * @param node the node
   * @return the node
   * @throws JepException the jep exception
   */
  public Node visitNode(Node node, Object data) throws JepException {
    // Dispatch is by runtime type; ASTOpNode is tested before ASTFunNode so an operator node is
    // never handled as a plain function.
    if(node instanceof ASTConstant) {
      return (Node)visit((ASTConstant)node,data);
    } else if(node instanceof ASTVarNode) {
      return (Node)visit((ASTVarNode)node,data);
    } else if(node instanceof ASTOpNode) {
      return (Node)visit((ASTOpNode)node,data);
    } else if(node instanceof ASTFunNode) {
      return (Node)visit((ASTFunNode)node,data);
    }
    // Any other node type is rejected, so a new node class needs a branch here.
    throw new JepException(MessageFormat.format(JepMessages.getString("IllegalNodeTypeEncountered"), node.getClass().getSimpleName()));
  }
  
  /**
   * Visit children of a node.
   *
   * @param node the node
   * @return the node[]
   * @throws JepException the jep exception
   */
  protected Node[] visitChildren(Node node, Object data) throws JepException {
    // Children are visited in index order and keep their positions in the returned array.
    int n = node.jjtGetNumChildren();
    Node[] children = new Node[n];
    for(int i=0; i<n; i++) {
      children[i] = visitNode(node.jjtGetChild(i),data);
    }
    return children;
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTConstant, java.lang.Object)
   */
  public Object visit(ASTConstant node, Object data) throws JepException {
    return node;
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTVarNode, java.lang.Object)
   */
  public Object visit(ASTVarNode node, Object data) throws JepException {
    return node;
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTFunNode, java.lang.Object)
   */
  public Object visit(ASTFunNode node, Object data) throws JepException {
    Node[] children = visitChildren(node, data);
    // The default walk returns the same tree instance when no child was replaced, so walking a
    // tree without changes allocates no nodes.
    return copyChildrenIfNeeded(node, children);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTOpNode, java.lang.Object)
   */
  public Object visit(ASTOpNode node, Object data) throws JepException {
    Node[] children = visitChildren(node, data);
    return copyChildrenIfNeeded(node, children);
  }

  /**
   * If node and new children have the same children then the same node is returned
   * otherwise a new instance of the node and children is created and returned.
   *
   * @param node the node
   * @param children the new children
   * @return the node
   * @throws JepException the jep exception
   */
  protected Node copyChildrenIfNeeded(Node node, Node[] children) throws JepException {
    // Changes are found by reference identity, not equals, so a subclass must return the original
    // child object to mean "unchanged".
    boolean modified = childrenHaveChanged(node, children);
    if(!modified) {
      return node;
    }
    if(node instanceof ASTOpNode) {
      return nf.buildOperatorNode(((ASTOpNode)node).getOperator(), children);
    } else {
      // Any node that is not an ASTOpNode is cast to ASTFunNode; only these two kinds reach this
      // method.
      return nf.buildFunctionNode((ASTFunNode)node, children);
    }
  }
  
  /**
   * Children have changed.
   *
   * @param node the node
   * @param children the children
   * @return true, if successful
   */
  protected boolean childrenHaveChanged(Node node, Node[] children) {
    boolean modified = false;
    int n = node.jjtGetNumChildren();
    // A different child count counts as a change even when the shared prefix is identical, for
    // example after children are merged.
    if(n!=children.length) modified=true;
    else for(int i=0; i<n; ++i) {
      if(node.jjtGetChild(i)!=children[i]) modified=true;
    }
    return modified;
  }
  
  /**
   * Gets the node factory.
   *
   * @return the node factory
   */
  public NodeFactory getNodeFactory() {
    return nf;
  }
  
  /**
   * Gets the operator table.
   *
   * @return the operator table
   */
  public OperatorTableI getOperatorTable() {
    return ot;
  }
  
  /**
   * Gets the variable table.
   *
   * @return the variable table
   */
  public VariableTable getVariableTable() {
    return vt;
  }
  
  /**
   * Gets the function table.
   *
   * @return the function table
   */
  public FunctionTable getFunctionTable() {
    return ft;
  }
}
