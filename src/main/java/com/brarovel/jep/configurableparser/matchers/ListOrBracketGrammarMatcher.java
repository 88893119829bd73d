package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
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
public class ListOrBracketGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	private final Token open;
	private final Token close;
	private final Token comma;

	private transient NodeFactory nf;
	private transient OperatorTableI ot;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 * @param comma the element separator
	 */
	public ListOrBracketGrammarMatcher(Token open, Token close, Token comma) {
		this.open = open;
		this.close = close;
		this.comma = comma;
	}

	@Override
	public void init(Jep jep) {
		nf = jep.getNodeFactory();
		ot = jep.getOperatorTable();
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		if (!open.equals(it.peekNext()))
			return null;
		it.consume();
		Node[] elements = ListGrammarMatcher.parseSequence(it, parser, close, comma,
				JepMessages.getString("configurableparser.matchers.ListOrBracketGrammarMatcher.Brackets")); //$NON-NLS-1$
		if (elements.length == 1)
			return elements[0];
		return nf.buildOperatorNode(ot.getList(), elements);
	}
}
