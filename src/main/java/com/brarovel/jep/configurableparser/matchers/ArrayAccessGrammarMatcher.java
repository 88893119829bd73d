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
 * Matches element access on a variable, <code>v[i]</code>, building a node with the
 * operator table's element operator. Several indices, <code>m[i][j]</code>, give one node
 * whose children are the variable and each index.
 */
public class ArrayAccessGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	private final Token open;
	private final Token close;

	private transient NodeFactory nf;
	private transient OperatorTableI ot;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 */
	public ArrayAccessGrammarMatcher(Token open, Token close) {
		this.open = open;
		this.close = close;
	}

	@Override
	public void init(Jep jep) {
		nf = jep.getNodeFactory();
		ot = jep.getOperatorTable();
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		Token t = it.peekNext();
		// Two tokens of lookahead: a bare identifier, or one not followed by the opening bracket,
		// is not element access, and returning null here consumes nothing.
		if (t == null || !t.isIdentifier() || !open.equals(it.nextnext()))
			return null;
		// Only the identifier is consumed here; each pass of the loop consumes its own opening
		// bracket.
		it.consume();
		List<Node> children = new ArrayList<Node>();
		children.add(nf.buildVariableNodeCheckUndeclared(t.getSource()));
		// Each further opening bracket adds one index, so m[i][j] gives one node with three
		// children: m, i and j.
		while (open.equals(it.peekNext())) {
			it.consume();
			children.add(parser.parseSubExpression());
			if (!close.equals(it.peekNext()))
				throw new GrammarException(JepMessages.getString("configurableparser.matchers.ArrayAccessGrammarMatcher.ArrayAccess"), close, it.peekNext()); //$NON-NLS-1$
			it.consume();
		}
		return nf.buildOperatorNode(ot.getEle(), children.toArray(new Node[children.size()]));
	}
}
