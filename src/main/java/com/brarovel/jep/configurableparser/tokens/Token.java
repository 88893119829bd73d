package com.brarovel.jep.configurableparser.tokens;

import java.io.Serializable;

/**
 * A token produced by the tokenizer: the source text it was read from, the kind of token
 * (given by the subclass) and its position in the input.
 * <p>
 * Two tokens are equal when they are of the same kind and have the same source text, so a
 * grammar matcher can compare the tokens it was configured with against the tokens read from
 * the input. Each occurrence in the input is a separate instance with its own position.
 */
public abstract class Token implements Serializable {
	private static final long serialVersionUID = 300L;

	/** The text the token was read from */
	protected String source;
	/** Line of the start of the token, -1 if unknown */
	protected int lineNumber = -1;
	/** Column of the start of the token, -1 if unknown */
	protected int columnNumber = -1;

	/**
	 * @param source the text of the token
	 */
	public Token(String source) {
		// The source must not be null, because equals and hashCode call methods on it.
		this.source = source;
	}

	/**
	 * @return the text of the token
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the position of the start of the token in the input.
	 * @param line the line number, starting at 1
	 * @param col the column number, starting at 1
	 */
	public void setPosition(int line, int col) {
		this.lineNumber = line;
		this.columnNumber = col;
	}

	/**
	 * @return the line number of the start of the token, -1 if not set
	 */
	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * @return the column number of the start of the token, -1 if not set
	 */
	public int getColumnNumber() {
		return columnNumber;
	}

	/** @return true for an {@link OperatorToken} */
	public boolean isOperator() {
		return false;
	}

	/** @return true for a {@link SymbolToken} */
	public boolean isSymbol() {
		return false;
	}

	/** @return true for a {@link TerminatorToken} */
	public boolean isTerminator() {
		return false;
	}

	/** @return true for a {@link WhiteSpaceToken} */
	public boolean isWhiteSpace() {
		return false;
	}

	/** @return true for a {@link CommentToken} */
	public boolean isComment() {
		return false;
	}

	/** @return true for a {@link NumberToken} */
	public boolean isNumber() {
		return false;
	}

	/** @return true for a {@link StringToken} */
	public boolean isString() {
		return false;
	}

	/** @return true for an {@link IdentifierToken} */
	public boolean isIdentifier() {
		return false;
	}

	/**
	 * Tokens are equal when they are of the same class and have the same source; the position
	 * is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		// This compares exact classes, not instanceof. An OperatorToken and a SymbolToken with the
		// same text are never equal, and a subclass instance never equals a parent instance.
		if (o == null || o.getClass() != getClass())
			return false;
		return source.equals(((Token) o).source);
	}

	@Override
	public int hashCode() {
		// This is consistent with equals because equal tokens share a source. Tokens of different
		// kinds with the same text share a hash but are not equal.
		return source.hashCode();
	}

	@Override
	public String toString() {
		// Only the text is given, not the kind or the position.
		return source;
	}
}
