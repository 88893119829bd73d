package com.brarovel.jep.misc.lineNumbering;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Adds line number information to nodes.
 */
public class LineNumberingNodeFactory extends NodeFactory {

	private static final long serialVersionUID = 340L;

	/**
	 * HookKeys for storing line number and column number.
	 *
	 */
	public enum Numbering implements Node.HookKey {
		/** the line number in a file or multi line expression. */
		LINENUMBER, 
		
		/** the column number in the line. */
		COLUMNNUMBER
	};

	/**
	 * The current line number.
	 */
	int currentLine = -1;
	
	/**
	 * the current column number
	 */
	int currentColumn = -1;

	/**
	 * The wrapped node factory.
	 */
	NodeFactory root;

	/**
	 * Wraps a node factory.
	 * @param root the node factory to wrap.
	 */
	public LineNumberingNodeFactory(NodeFactory root) {
		// The wrapped factory does the real node construction; every build method here delegates
		// to it and then only adds the two position hooks.
		this.root = root;
	}

	/**
	 * Default constructor that wraps an empty NodeFactory.
	 * Primarily for allowing configurability by constructor 
	 * with no arguments.
	 */
	public LineNumberingNodeFactory() {
		this.root = new NodeFactory();
	}

	/** 
	 * Line number information is stored as a hook on the node.
	 * This is a convenience method to get this information.
	 * @param node a node
	 * @return the line number
	 */
	public static int getLineNumber(Node node) {
		// Unboxing throws NullPointerException if the node was never given a LINENUMBER hook, for
		// example one built by a plain NodeFactory.
		return (Integer)node.getHook(Numbering.LINENUMBER);
	}
	
	/** 
	 * Column number information is stored as a hook on the node.
	 * This is a convenience method to get this information.
	 * @param node a node
	 * @return the column number
	 */
	public static int getColumn(Node node) {
		// As with getLineNumber, a node without a COLUMNNUMBER hook makes this throw on unboxing.
		return (Integer)node.getHook(Numbering.COLUMNNUMBER);
	}

	/**
	 * Set the position information.
	 * @param node the node
	 * @param line the line number
	 * @param col the column number
	 */
	public static void setPosition(Node node, int line, int col) {
		// Both hooks are set together so any node passed here can be read back by getLineNumber
		// and getColumn.
		node.setHook(Numbering.LINENUMBER, line);
		node.setHook(Numbering.COLUMNNUMBER, col);
	}

	/**
	 * Set the current position, this is stored on all newly created nodes.
	 * @param line the line number of new nodes
	 * @param col  the column number of new nodes
	 */
	public void setCurrentPosition(int line, int col) {
		// Every node built after this call gets these values, until the next call changes them.
		currentLine = line;
		currentColumn = col;
	}

	/**
	 * The current line number, this is stored on all newly created nodes.
	 * @return the current line number
	 */
	public int getCurrentLine() {
		return currentLine;
	}

	/**
	 * The current column number, this is stored on all newly created nodes.
	 * @return the current column number
	 */
	public int getCurrentColumn() {
		return currentColumn;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTConstant buildConstantNode(ASTConstant node) throws ParseException {
		ASTConstant n =  root.buildConstantNode(node);
		// The hooks are set on the node the wrapped factory returns, which may not be the node
		// that was passed in.
		n.setHook(Numbering.LINENUMBER, currentLine);
		n.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return n;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTConstant buildConstantNode(Object value) throws ParseException {
		ASTConstant node = root.buildConstantNode(value);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTConstant buildConstantNode(Operator op, Node... children) throws ParseException {
		ASTConstant node = root.buildConstantNode(op, children);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTConstant buildConstantNode(PostfixMathCommandI pfmc, Node... children) throws ParseException {
		ASTConstant node = root.buildConstantNode(pfmc, children);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTFunNode buildFunctionNode(ASTFunNode node, Node... arguments) throws ParseException {
		ASTFunNode n = root.buildFunctionNode(node, arguments);
		n.setHook(Numbering.LINENUMBER, currentLine);
		n.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return n;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTFunNode buildFunctionNode(String name, PostfixMathCommandI pfmc, Node... arguments) throws ParseException {
		ASTFunNode node = root.buildFunctionNode(name, pfmc, arguments);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTOpNode buildOperatorNode(Operator op, Node... arguments) throws ParseException {
		ASTOpNode node =  root.buildOperatorNode(op, arguments);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTOpNode buildUnfinishedOperatorNode(Operator op) {
		// This is the only builder that declares no ParseException, matching the overridden
		// signature.
		ASTOpNode node = root.buildUnfinishedOperatorNode(op);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTVarNode buildVariableNode(ASTVarNode node) throws ParseException {
		ASTVarNode n = root.buildVariableNode(node);
		n.setHook(Numbering.LINENUMBER, currentLine);
		n.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return n;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTVarNode buildVariableNode(String name) throws ParseException {
		ASTVarNode node = root.buildVariableNode(name);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTVarNode buildVariableNode(Variable var) throws ParseException {
		ASTVarNode node = root.buildVariableNode(var);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}

	/** Delegates to wrapped instance and adds line and column hooks. {@inheritDoc}.*/	
	@Override
	public ASTVarNode buildVariableNodeCheckUndeclared(String name) throws ParseException {
		ASTVarNode node = root.buildVariableNodeCheckUndeclared(name);
		node.setHook(Numbering.LINENUMBER, currentLine);
		node.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return node;
	}


	/**
	 * The light-weight copy also wraps a light-weight copy of the wrapped factory; its current
	 * position starts again at -1.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return new LineNumberingNodeFactory((NodeFactory)root.getLightWeightInstance());
	}

	/** Initialise this factory and then the wrapped NodeFactory.*/
	@Override
	public void init(Jep jep) {
		// The wrapped factory has to be initialised as well, because it is the one that actually
		// builds the nodes.
		super.init(jep);
		root.init(jep);
	}

	/**
	 * Get the wrapped NodeFactory.
	 * @return the wrapped node factory.
	 */
	public NodeFactory getRoot() {
		return root;
	}

}
