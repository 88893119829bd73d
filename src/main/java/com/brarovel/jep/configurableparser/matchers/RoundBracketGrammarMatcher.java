/*
 * Parses an expression in brackets: the opening token is consumed, the grammar parser reads the
 * inside, and the closing token must follow. The result is the inner node itself, with no node
 * added for the brackets.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Matches an expression in brackets, <code>( expr )</code>, giving the node of the
 * expression.
 */
public class RoundBracketGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	private final Token open;
	private final Token close;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 */
	public RoundBracketGrammarMatcher(Token open, Token close) {
		this.open = open;
		this.close = close;
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public boolean opens(Token t) {
		return open.equals(t);
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		// Returns null with nothing consumed, so the parser can go on to try other matchers.
		if (!opens(it.peekNext()))
			return null;
		it.consume();
		Node node = parser.parseSubExpression();
		// If anything but the closing bracket follows the inner expression, the error names the
		// expected close and the token found, or the end of input when none remains.
		if (!close.equals(it.peekNext()))
			throw new GrammarException(JepMessages.getString("configurableparser.matchers.RoundBracketGrammarMatcher.Brackets"), close, it.peekNext()); //$NON-NLS-1$
		it.consume();
		return node;
	}
}
