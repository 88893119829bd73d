package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a symbol such as a bracket or a comma, which has no meaning on its own;
 * grammar matchers give it one.
 */
public class SymbolToken extends Token {
	private static final long serialVersionUID = 300L;

	/** Whether a symbol met after an operand starts an implicitly multiplied operand */
	protected boolean rhsImpMul = false;

	/**
	 * @param sym the symbol
	 */
	public SymbolToken(String sym) {
		super(sym);
	}

	/**
	 * A copy of a token with the same symbol and settings, but its own position.
	 * @param tok the token to copy
	 */
	public SymbolToken(SymbolToken tok) {
		super(tok.source);
		// The copy keeps the implicit multiplication setting. Equality ignores it, so two "("
		// tokens with different settings are equal.
		this.rhsImpMul = tok.rhsImpMul;
	}

	@Override
	public boolean isSymbol() {
		return true;
	}

	/**
	 * @return whether this symbol, met where an operator is expected, starts an operand
	 *         implicitly multiplied by the one before: with "(" set, 2(x) is 2*x
	 */
	public boolean getRhsImpMul() {
		return rhsImpMul;
	}

	/**
	 * @param rhsImpMul whether this symbol allows implicit multiplication on its right
	 *            hand side
	 */
	public void setRhsImpMul(boolean rhsImpMul) {
		this.rhsImpMul = rhsImpMul;
	}
}
