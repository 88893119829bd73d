package com.brarovel.jep.configurableparser;

import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.Iterator;

/**
 * Turns the tokens of one statement into a tree of nodes.
 */
public interface GrammarParser {

	/**
	 * Parses a statement.
	 * @param it the tokens of the statement
	 * @return the root node, or null if there are no tokens
	 * @throws ParseException if the tokens do not form an expression
	 */
	Node parse(Iterator<Token> it) throws ParseException;

	/**
	 * Parses an expression nested in the statement, such as a function argument, up to the
	 * first token that cannot continue it. Used by grammar matchers.
	 * @return the node of the expression
	 * @throws ParseException if the tokens do not form an expression
	 */
	Node parseSubExpression() throws ParseException;
}
