package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the symbols it has been given, the longest first, producing a copy of the
 * registered {@link SymbolToken}.
 */
public class SymbolTokenMatcher implements TokenMatcher {
	private static final long serialVersionUID = 300L;

	protected List<SymbolToken> symbols = new ArrayList<SymbolToken>();

	public SymbolTokenMatcher() {
	}

	@Override
	public void init(Jep jep) {
	}

	/**
	 * Adds a symbol to be matched.
	 * @param st the symbol token
	 */
	public void add(SymbolToken st) {
		symbols.add(st);
	}

	/**
	 * @param sym the symbol
	 * @return the registered token for that symbol, or null if there is none
	 */
	public SymbolToken getSymbolToken(String sym) {
		// Linear search; the first registration of a symbol wins.
		for (SymbolToken st : symbols)
			if (st.getSource().equals(sym))
				return st;
		return null;
	}

	@Override
	public Token match(String s) {
		// The longest registered symbol that starts the text wins, so with [ and [[ both
		// registered, [[x gives [[. On a tie the one added first is kept.
		SymbolToken best = null;
		for (SymbolToken st : symbols) {
			if (s.startsWith(st.getSource())
					&& (best == null || st.getSource().length() > best.getSource().length()))
				best = st;
		}
		// Each match builds a new token from the registered one.
		return best == null ? null : new SymbolToken(best);
	}
}
