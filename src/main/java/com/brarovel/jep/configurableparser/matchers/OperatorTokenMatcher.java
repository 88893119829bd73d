package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.Operator;
import com.brarovel.jep.configurableparser.TernaryOperator;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the symbols of the operators in the Jep's operator table, the longest symbol
 * first. Operators flagged {@link Operator#NOT_IN_PARSER} are not read. The table is read
 * again on every {@link #init(Jep)}, so changes to the operators are picked up when the Jep
 * re-initialises its components.
 */
public class OperatorTokenMatcher implements TokenMatcher {
	private static final long serialVersionUID = 300L;

	/** Symbol to a token carrying every operator with that symbol */
	protected transient Map<String, OperatorToken> tokens;
	/** The symbols, longest first */
	protected transient List<String> symbols;

	public OperatorTokenMatcher() {
	}

	@Override
	public void init(Jep jep) {
		tokens = new HashMap<String, OperatorToken>();
		for (Operator op : jep.getOperatorTable().getOperators()) {
			if (op.isNotInParser())
				continue;
			if (op instanceof TernaryOperator) {
				TernaryOperator top = (TernaryOperator) op;
				// A ternary operator registers both its symbols, so the token for a symbol may
				// carry one ternary's first symbol and another's second symbol.
				getToken(top.getSymbol()).setTernaryOp(top);
				getToken(top.getRhsSymbol()).setTernaryRhsOp(top);
			} else if (op.isPrefix())
				getToken(op.getSymbol()).setPrefixOp(op);
			else if (op.isSuffix())
				getToken(op.getSymbol()).setSuffixOp(op);
			else
				getToken(op.getSymbol()).setBinaryOp(op);
		}
		symbols = new ArrayList<String>(tokens.keySet());
		// Longest first, so with both <= and < present, <= is read whole. The order among equal
		// lengths does not matter, since two different symbols of one length cannot both start the
		// same text.
		symbols.sort(Comparator.comparingInt(String::length).reversed());
	}

	private OperatorToken getToken(String sym) {
		// One token per symbol collects every role, so - can carry both a prefix and a binary
		// operator.
		return tokens.computeIfAbsent(sym, OperatorToken::new);
	}

	@Override
	public Token match(String s) {
		for (String sym : symbols)
			if (s.startsWith(sym))
				return new OperatorToken(tokens.get(sym));
		return null;
	}
}
