/*
 * Leaf node holding a fixed value; getValue returns what setValue last stored, and null before
 * that.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;

/**
 * A node holding a constant value.
 */
public class ASTConstant extends SimpleNode {
	private Object value;

	public ASTConstant(int id) {
		super(id);
	}

	@Override
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this, data);
	}

	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * Null is accepted here, but FastEvaluator refuses a null constant when it evaluates the node.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Constant: " + value; //$NON-NLS-1$
	}
}
