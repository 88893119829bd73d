package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;


/**
 * Matches brackets which hold either one expression, <code>(a)</code>, giving its node,
 * or several separated expressions, <code>(a, b)</code>, giving a node with the operator
 * table's list operator.
 */
public class ListOrBracketGrammarMatcher extends ListGrammarMatcher {
	private static final long serialVersionUID = 300L;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 * @param comma the element separator
	 */
	public ListOrBracketGrammarMatcher(Token open, Token close, Token comma) {
		super(open, close, comma);
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		if (!opens(it.peekNext()))
			return null;
		it.consume();
		// Unlike the parent there is no empty case, so () passes straight to parseSequence, which
		// parses an expression first.
		Node[] elements = parseSequence(it, parser, close, comma,
				JepMessages.getString("configurableparser.matchers.ListOrBracketGrammarMatcher.Brackets")); //$NON-NLS-1$
		// A single element gives its own node, so (a) is plain grouping. Only two or more elements
		// build a list node, never a one-element list.
		if (elements.length == 1)
			return elements[0];
		return nf.buildOperatorNode(ot.getList(), elements);
	}
}
