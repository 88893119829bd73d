package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches quoted strings on one line, producing {@link StringToken}s. Inside the quotes a
 * backslash escapes the next character: \n, \t and \r give new line, tab and carriage
 * return, any other character stands for itself (so \" and \\ give " and \).
 */
public class StringTokenMatcher2 extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/**
	 * @param quote the quote character which starts and ends the string
	 */
	public StringTokenMatcher2(char quote) {
		// The quote character goes into the pattern unescaped. A backslash always takes the next
		// character, so \" does not end the string, and an unterminated string does not match.
		super(Pattern.compile(quote + "(?:[^" + quote + "\\\\]|\\\\.)*" + quote)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	public Token buildToken(String s) {
		StringBuilder sb = new StringBuilder();
		// Skips the opening and closing quotes.
		for (int i = 1; i < s.length() - 1; ++i) {
			char c = s.charAt(i);
			if (c == '\\') {
				// The pattern pairs every backslash with a following character before the closing
				// quote, so ++i stays within the string.
				c = s.charAt(++i);
				switch (c) {
				case 'n': c = '\n'; break;
				case 't': c = '\t'; break;
				case 'r': c = '\r'; break;
				default: break;
				}
			}
			sb.append(c);
		}
		return new StringToken(s, sb.toString());
	}

	/** @return a matcher for strings in double quotes */
	public static StringTokenMatcher2 doubleQuoteStringMatcher() {
		return new StringTokenMatcher2('"');
	}

	/** @return a matcher for strings in single quotes */
	public static StringTokenMatcher2 singleQuoteStringMatcher() {
		return new StringTokenMatcher2('\'');
	}
}
