package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches numbers, producing {@link NumberToken}s whose value comes from the Jep's
 * number factory.
 */
public class NumberTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	protected transient NumberFactory nf;

	/**
	 * @param pattern the pattern of a number
	 */
	public NumberTokenMatcher(Pattern pattern) {
		super(pattern);
	}

	@Override
	public void init(Jep jep) {
		nf = jep.getNumberFactory();
	}

	@Override
	public Token buildToken(String s) throws ParseException {
		// The number factory makes the value while tokenizing, so a text it rejects is reported by
		// match, before any grammar parsing.
		return new NumberToken(s, nf.createNumber(s));
	}

	/** @return a matcher for numbers with an optional exponent: 1, 1.5, .5, 1.5e-3 */
	public static NumberTokenMatcher exponentNumberTokenMatcher() {
		// The exponent needs at least one digit: for 1e the pattern takes only 1. 1.5e-3 is read
		// whole.
		return new NumberTokenMatcher(Pattern.compile("(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?")); //$NON-NLS-1$
	}

	/** @return a matcher for simple numbers: 1, 1.5, .5 */
	public static NumberTokenMatcher defaultNumberTokenMatcher() {
		// 1. matches whole, since digits after the point are optional.
		return new NumberTokenMatcher(Pattern.compile("\\d+\\.?\\d*|\\.\\d+")); //$NON-NLS-1$
	}
}
