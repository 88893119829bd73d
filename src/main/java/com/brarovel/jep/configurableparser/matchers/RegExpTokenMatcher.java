package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A token matcher which matches a regular expression at the start of the input.
 */
public abstract class RegExpTokenMatcher implements TokenMatcher {
	private static final long serialVersionUID = 300L;

	protected Pattern pattern;

	/**
	 * @param pattern the pattern the token's text must match
	 */
	public RegExpTokenMatcher(Pattern pattern) {
		this.pattern = pattern;
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public Token match(String s) throws ParseException {
		Matcher m = pattern.matcher(s);
		// lookingAt anchors at the start but not at the end, unlike matches, so the rest of the
		// line may follow the token.
		if (!m.lookingAt())
			return null;
		// group() is just the matched prefix, which becomes the token's source.
		return buildToken(m.group());
	}

	/**
	 * Builds the token for matched text.
	 * @param s the text matched by the pattern
	 * @return the new token
	 * @throws ParseException if the text cannot make a token
	 */
	public abstract Token buildToken(String s) throws ParseException;
}
