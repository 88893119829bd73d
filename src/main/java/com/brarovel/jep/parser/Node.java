package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

/**
 * A node of the tree built by the parser. The accessors that do not apply to
 * a kind of node return null.
 */
public interface Node {
	/** Marker for the keys of objects hooked onto nodes and variables */
	interface HookKey {
	}

	/** Called before children are added */
	void jjtOpen();

	/** Called after all children have been added */
	void jjtClose();

	/**
	 * Set by the parser so a node can reach its enclosing node; the root may have none.
	 */
	void jjtSetParent(Node n);

	/** Adds a child at index i, growing the list of children as needed */
	void jjtAddChild(Node n, int i);

	/**
	 * i runs from 0 to jjtGetNumChildren() - 1.
	 */
	Node jjtGetChild(int i);

	int jjtGetNumChildren();

	/** Calls the visitor's method for this kind of node */
	Object jjtAccept(ParserVisitor visitor, Object data) throws JepException;

	/** @return the children, in order */
	Iterable<Node> children();

	int getId();

	String getName();

	Operator getOperator();

	PostfixMathCommandI getPFMC();

	Object getValue();

	Variable getVar();

	/** @return the object hooked on the key, or null */
	Object getHook(HookKey key);

	/** @return the object replaced, or null */
	Object setHook(HookKey key, Object value);
}
