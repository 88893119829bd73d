package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a number, holding the value made by the Jep's number factory.
 */
public class NumberToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * Made once by the number factory while tokenizing; its type depends on that factory.
	 */
	protected Object value;

	/**
	 * @param source the text of the number
	 * @param value its value
	 */
	public NumberToken(String source, Object value) {
		super(source);
		this.value = value;
	}

	/** @return the value of the number */
	public Object getValue() {
		return value;
	}

	@Override
	public boolean isNumber() {
		return true;
	}
}
