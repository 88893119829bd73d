package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for white space.
 */
public class WhiteSpaceToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * @param source the white space
	 */
	public WhiteSpaceToken(String source) {
		// White space tokens are equal only when their text matches exactly, so a space and a tab
		// differ.
		super(source);
	}

	@Override
	public boolean isWhiteSpace() {
		return true;
	}
}
