package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTVarNode;

/**
 * Visitor that removes feature tree state, so that a tree can be used with
 * a new instance of Jep.
 *
 */
public class ImportationVisitor extends DeepCopyVisitor {
  
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 350L;
  
  /** 
   * Instantiates a new importation visitor.
   *
   * @param j the j
   */
  public ImportationVisitor(Jep j) {
    super(j);
  }

  @Override
  public Object visit(ASTVarNode node, Object data) throws ParseException {
    // The node is rebuilt by name only, so the copy refers to the variable of the new Jep's table
    // and drops the old variable object.
    return nf.buildVariableNode(node.getName());
  }

}
