package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.IdentifierToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches identifiers, producing {@link IdentifierToken}s.
 */
public class IdentifierTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/**
	 * @param pattern the pattern of an identifier
	 */
	public IdentifierTokenMatcher(Pattern pattern) {
		super(pattern);
	}

	@Override
	public Token buildToken(String s) {
		return new IdentifierToken(s);
	}

	/** @return a matcher for a letter or underscore followed by letters, digits and underscores */
	public static IdentifierTokenMatcher basicIdentifierMatcher() {
		// \p{L} takes letters of any script, so π or é may start a name. A digit may follow but
		// never lead: x2 is one identifier, and 2x is not matched here.
		return new IdentifierTokenMatcher(Pattern.compile("[\\p{L}_][\\p{L}\\p{Nd}_]*")); //$NON-NLS-1$
	}
}
