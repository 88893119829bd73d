package com.brarovel.jep.configurableparser.tokens;

/**
 * A token which ends a statement, such as ";".
 */
public class TerminatorToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * @param name the text of the terminator
	 */
	public TerminatorToken(String name) {
		// This token equals any other terminator with the same text, wherever each one sits in the
		// input.
		super(name);
	}

	@Override
	public boolean isTerminator() {
		return true;
	}
}
