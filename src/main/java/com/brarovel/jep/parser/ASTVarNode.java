package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.Variable;

/**
 * A node standing for a variable.
 */
public class ASTVarNode extends SimpleNode {
	private Variable var;

	public ASTVarNode(int id) {
		super(id);
	}

	@Override
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this, data);
	}

	/** @return the name of the variable */
	@Override
	public String getName() {
		// var must be set before getName or toString is called.
		return var.getName();
	}

	@Override
	public Variable getVar() {
		return var;
	}

	public void setVar(Variable var) {
		this.var = var;
	}

	@Override
	public String toString() {
		return "Variable: \"" + getName() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
