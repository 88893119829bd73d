package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches a statement terminator, producing {@link TerminatorToken}s.
 */
public class TerminatorTokenMatcher implements TokenMatcher {
	private static final long serialVersionUID = 300L;

	protected String terminator;

	/**
	 * @param terminator the text which ends a statement
	 */
	public TerminatorTokenMatcher(String terminator) {
		this.terminator = terminator;
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public Token match(String s) {
		// The token gets the configured text, which equals the input's start since startsWith
		// held.
		if (s.startsWith(terminator))
			return new TerminatorToken(terminator);
		return null;
	}

	/** @return a matcher for the semicolon terminator */
	public static TerminatorTokenMatcher semiColonTerminatorMatcher() {
		// Statements are split on ";".
		return new TerminatorTokenMatcher(";"); //$NON-NLS-1$
	}
}
