package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;

/**
 * A node standing for an operator applied to its children.
 * Its name and function are those of the operator, read at each call
 * so that a table which replaces the operator's function is followed.
 */
public class ASTOpNode extends ASTFunNode {
	private Operator op;

	public ASTOpNode(int id) {
		super(id);
	}

	@Override
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this, data);
	}

	@Override
	public Operator getOperator() {
		return op;
	}

	/**
	 * Overrides the use of setFunction. Name and function are always read from op, so op must be
	 * set before getName, getPFMC or toString.
	 */
	public void setOperator(Operator op) {
		this.op = op;
	}

	@Override
	public String getName() {
		return op.getName();
	}

	@Override
	public PostfixMathCommandI getPFMC() {
		// Read on every call, so a node parsed earlier uses whatever function the operator now
		// holds.
		return op.getPFMC();
	}

	@Override
	public String toString() {
		return "Operator: \"" + op.getName() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
