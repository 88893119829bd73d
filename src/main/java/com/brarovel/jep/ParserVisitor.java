package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;

/**
 * A visitor of the node tree; nodes call the method for their type from jjtAccept.
 */
public interface ParserVisitor {
	/**
	 * data is whatever the caller gives jjtAccept; PrintVisitor passes a StringBuilder and returns
	 * it.
	 */
	Object visit(ASTConstant node, Object data) throws JepException;

	Object visit(ASTVarNode node, Object data) throws JepException;

	Object visit(ASTFunNode node, Object data) throws JepException;

	Object visit(ASTOpNode node, Object data) throws JepException;
}
