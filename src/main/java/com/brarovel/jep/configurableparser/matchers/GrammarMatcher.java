package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.Serializable;

/**
 * Matches a piece of syntax, such as a bracketed expression or a function call, where the
 * grammar parser expects an operand. Matchers are tried in order before the token is read
 * as a number, string, variable or prefix operator.
 */
public interface GrammarMatcher extends Serializable {

	/**
	 * Initialises the matcher; called when the parser is initialised and before any match.
	 * @param jep the Jep instance
	 */
	void init(Jep jep);

	/**
	 * Attempts to match the syntax at the current position.
	 * @param it the tokens; the next token is the first one to match
	 * @param parser the grammar parser, whose {@link GrammarParser#parseSubExpression()}
	 *            parses nested expressions
	 * @return the node for the matched syntax, having consumed exactly its tokens, or null,
	 *         having consumed nothing, if the syntax does not start here
	 * @throws ParseException if the syntax starts here but is malformed
	 */
	Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException;

	/**
	 * @param t a token
	 * @return whether the token is a symbol which opens this matcher's syntax, such as an
	 *         opening bracket; closing brackets and separators open nothing
	 */
	default boolean opens(Token t) {
		// Default: opens nothing. ListGrammarMatcher and RoundBracketGrammarMatcher return true
		// for their opening bracket. Matchers whose syntax starts with an identifier, such as
		// function calls and element access, keep false, since an identifier is not a symbol.
		return false;
	}
}
