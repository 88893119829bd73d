package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.configurableparser.tokens.WhiteSpaceToken;

import java.util.regex.Pattern;

/**
 * Matches white space, producing {@link WhiteSpaceToken}s.
 */
public class WhiteSpaceTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/**
	 * @param pattern the pattern of white space
	 */
	public WhiteSpaceTokenMatcher(Pattern pattern) {
		super(pattern);
	}

	@Override
	public Token buildToken(String s) {
		return new WhiteSpaceToken(s);
	}

	/** @return a matcher for any run of white space characters */
	public static WhiteSpaceTokenMatcher defaultWhiteSpaceTokenMatcher() {
		// Without UNICODE_CHARACTER_CLASS, \s covers only ASCII white space, so a no-break space
		// is not matched. It does include the "\n" that joins lines.
		return new WhiteSpaceTokenMatcher(Pattern.compile("\\s+")); //$NON-NLS-1$
	}
}
