package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Matches a function call, an identifier followed by its arguments in brackets,
 * <code>f(a, b)</code>, and builds a function node with the function from the Jep's
 * function table. The number of arguments is checked by the node factory.
 */
public class FunctionGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	private final Token open;
	private final Token close;
	private final Token comma;

	private transient NodeFactory nf;
	private transient FunctionTable ft;

	/**
	 * @param open the opening bracket
	 * @param close the closing bracket
	 * @param comma the argument separator
	 */
	public FunctionGrammarMatcher(Token open, Token close, Token comma) {
		this.open = open;
		this.close = close;
		this.comma = comma;
	}

	@Override
	public void init(Jep jep) {
		nf = jep.getNodeFactory();
		ft = jep.getFunctionTable();
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		Token t = it.peekNext();
		// Two tokens of lookahead: an identifier not followed by the opening bracket is left to
		// other rules, and returning null here consumes nothing.
		if (t == null || !t.isIdentifier() || !open.equals(it.nextnext()))
			return null;
		String name = t.getSource();
		// The function is looked up before anything is consumed, so an unknown name is reported at
		// the identifier's position.
		PostfixMathCommandI pfmc = ft.getFunction(name);
		if (pfmc == null)
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.UnknownFunction"), name), t); //$NON-NLS-1$
		// Consumes the name and then the opening bracket.
		it.consume();
		it.consume();

		// f() is handled here because parseSequence always parses at least one expression before
		// it looks for the closing bracket.
		if (close.equals(it.peekNext())) {
			it.consume();
			return nf.buildFunctionNode(name, pfmc);
		}
		// parseSequence consumes up to and including the closing bracket; the node factory checks
		// the number of arguments.
		return nf.buildFunctionNode(name, pfmc, ListGrammarMatcher.parseSequence(it, parser, close, comma,
				MessageFormat.format(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.Function"), name))); //$NON-NLS-1$
	}
}
