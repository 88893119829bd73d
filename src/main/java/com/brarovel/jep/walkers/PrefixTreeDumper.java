package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.PrintStream;

/**
 * Writes a representation of the parse tree to a PrintStream, by default stdout.
 * 
 * 
 */
public class PrefixTreeDumper extends PrefixTreeWalker {

  /** The output stream. */
  PrintStream out = null;

  /**
   * Instantiates a new prefix tree dumper. The output is set to System.out.
   */
  public PrefixTreeDumper() {
    // Output goes to System.out unless a stream is given to the constructor.
    out = System.out;
  }


  /**
   * Instantiates a new prefix tree dumper. The output is set to stream.
   *
   * @param stream the stream
   */
  public PrefixTreeDumper(PrintStream stream) {
    out = stream;
  }

  /**
   * Dumps the node tree to the stream.
   *
   * @param node the node
   * @throws JepException the jep exception
   */
  public void dump(Node node) throws JepException {
    walk(node);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.PrefixTreeWalker#visit(com.brarovel.jep.parser.ASTConstant, int, int)
   */
  @Override
  protected void visit(ASTConstant node, int nchildren, int level){
    output(node, level);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.PrefixTreeWalker#visit(com.brarovel.jep.parser.ASTFunNode, int, int)
   */
  @Override
  protected void visit(ASTFunNode node, int nchildren, int level) {
    output(node, level);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.PrefixTreeWalker#visit(com.brarovel.jep.parser.ASTOpNode, int, int)
   */
  @Override
  protected void visit(ASTOpNode node, int nchildren, int level) {
    output(node, level);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.walkers.PrefixTreeWalker#visit(com.brarovel.jep.parser.ASTVarNode, int, int)
   */
  @Override
  protected void visit(ASTVarNode node, int nchildren, int level){
    output(node, level);
  }

  /**
   * Output.
   *
   * @param n the node
   * @param level the level
   */
  protected void output(Node n, int level) {
    // The level is shown as leading spaces, one per level; the root is at 0 and prints unindented.
    for (int i = 0; i < level; i++)
      out.print(' ');
    out.println(n);
  }

}
