package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a quoted string. The source includes the quotes; the value is the text
 * between them, with escapes replaced.
 */
public class StringToken extends Token {
	private static final long serialVersionUID = 300L;

	protected String value;

	/**
	 * @param source the string as written, with its quotes
	 * @param value the string value
	 */
	public StringToken(String source, String value) {
		super(source);
		// Token equality compares the source, with its quotes and escapes, not this value.
		this.value = value;
	}

	/** @return the string value */
	public String getValue() {
		return value;
	}

	@Override
	public boolean isString() {
		return true;
	}
}
