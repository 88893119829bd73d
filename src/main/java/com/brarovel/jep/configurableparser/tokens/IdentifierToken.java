package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for an identifier: the name of a variable, or of a function when followed by
 * an opening bracket.
 */
public class IdentifierToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * @param name the identifier
	 */
	public IdentifierToken(String name) {
		super(name);
	}

	@Override
	public boolean isIdentifier() {
		// Grammar matchers test this to tell a variable or function name from other tokens.
		return true;
	}
}
