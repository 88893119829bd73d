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

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a list, <code>[a, b, c]</code>, building a node with the operator table's list
 * operator. An empty list has no children.
 */
public class ListGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	protected final Token open;
	protected final Token close;
	protected final Token comma;

	protected transient NodeFactory nf;
	protected transient OperatorTableI ot;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 * @param comma the element separator
	 */
	public ListGrammarMatcher(Token open, Token close, Token comma) {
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
	public boolean opens(Token t) {
		return open.equals(t);
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		// Match and opens test the same bracket through opens, so a subclass overriding opens
		// changes both.
		if (!opens(it.peekNext()))
			return null;
		it.consume();
		// [] is handled here because parseSequence always parses an expression before it looks for
		// the close. The result is a list node with no children.
		if (close.equals(it.peekNext())) {
			it.consume();
			return nf.buildOperatorNode(ot.getList());
		}
		return nf.buildOperatorNode(ot.getList(), parseSequence(it, parser, close, comma,
				JepMessages.getString("configurableparser.matchers.ListGrammarMatcher.List"))); //$NON-NLS-1$
	}

	/**
	 * Parses expressions separated by the comma, up to and including the closing bracket.
	 * @param what names the syntax in the error message
	 * @return the nodes of the expressions, at least one
	 * @throws ParseException if a token other than the comma or the closing bracket follows an expression
	 */
	static Node[] parseSequence(Lookahead2Iterator<Token> it, GrammarParser parser, Token close, Token comma,
			String what) throws ParseException {
		// Loop: parse one expression, then the close ends the list or a comma asks for another.
		// After a comma, as in [a,], another expression is always parsed.
		List<Node> elements = new ArrayList<Node>();
		while (true) {
			elements.add(parser.parseSubExpression());
			if (close.equals(it.peekNext())) {
				it.consume();
				return elements.toArray(new Node[elements.size()]);
			} else if (comma.equals(it.peekNext())) {
				it.consume();
			} else {
				// Only the close is named as expected, even though a comma was also allowed. The
				// position is the token found, or -1 at the end of the input.
				throw new GrammarException(what, close, it.peekNext());
			}
		}
	}
}
