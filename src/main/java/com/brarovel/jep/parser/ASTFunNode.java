/*
 * Parse-tree node for a function call; setFunction stores the name and the command together, and
 * the children hold the arguments.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;

/**
 * A node standing for a function applied to its children.
 */
public class ASTFunNode extends SimpleNode {
	private String name;
	private PostfixMathCommandI pfmc;

	public ASTFunNode(int id) {
		super(id);
	}

	@Override
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this, data);
	}

	/**
	 * Until this is called both fields are null, and FastEvaluator rejects a node that has no
	 * command.
	 */
	public void setFunction(String name, PostfixMathCommandI pfmc) {
		this.name = name;
		this.pfmc = pfmc;
	}

	/**
	 * ASTOpNode overrides this to read the name from its operator instead.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public PostfixMathCommandI getPFMC() {
		return pfmc;
	}

	@Override
	public String toString() {
		return "Function \"" + getName() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
