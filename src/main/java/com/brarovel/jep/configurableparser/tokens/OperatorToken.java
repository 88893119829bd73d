package com.brarovel.jep.configurableparser.tokens;

import com.brarovel.jep.Operator;
import com.brarovel.jep.configurableparser.TernaryOperator;

/**
 * A token for an operator symbol. One token stands for every operator read with that
 * symbol: for example "-" is both the binary subtraction and the prefix unary minus.
 * The operators are the operator table's own instances.
 */
public class OperatorToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * Any of these operators may be null. A later setter call replaces the one set before.
	 */
	protected Operator binaryOp;
	protected Operator prefixOp;
	protected Operator suffixOp;
	/** The ternary operator whose first symbol this is */
	protected TernaryOperator ternaryOp;
	/** The ternary operator whose second symbol this is */
	protected TernaryOperator ternaryRhsOp;

	/**
	 * A token with no operators yet.
	 * @param source the operator symbol
	 */
	public OperatorToken(String source) {
		super(source);
	}

	/**
	 * A copy of a token with the same symbol and operators, but its own position.
	 * @param tok the token to copy
	 */
	public OperatorToken(OperatorToken tok) {
		// The copy shares the operator instances instead of copying them. Its position stays at -1
		// until setPosition is called.
		super(tok.source);
		this.binaryOp = tok.binaryOp;
		this.prefixOp = tok.prefixOp;
		this.suffixOp = tok.suffixOp;
		this.ternaryOp = tok.ternaryOp;
		this.ternaryRhsOp = tok.ternaryRhsOp;
	}

	@Override
	public boolean isOperator() {
		return true;
	}

	/** @return the binary operator with this symbol, or null */
	public Operator getBinaryOp() {
		return binaryOp;
	}

	/** @return the prefix operator with this symbol, or null */
	public Operator getPrefixOp() {
		return prefixOp;
	}

	/** @return the suffix operator with this symbol, or null */
	public Operator getSuffixOp() {
		return suffixOp;
	}

	/** @return the ternary operator whose first symbol is this one, or null */
	public TernaryOperator getTernaryOp() {
		return ternaryOp;
	}

	/** @return the ternary operator whose second symbol is this one, or null */
	public TernaryOperator getTernaryRhsOp() {
		return ternaryRhsOp;
	}

	/**
	 * The setters fill in the operators for this symbol; each call overwrites the previous value.
	 */
	public void setBinaryOp(Operator op) {
		this.binaryOp = op;
	}

	public void setPrefixOp(Operator op) {
		this.prefixOp = op;
	}

	public void setSuffixOp(Operator op) {
		this.suffixOp = op;
	}

	public void setTernaryOp(TernaryOperator op) {
		this.ternaryOp = op;
	}

	public void setTernaryRhsOp(TernaryOperator op) {
		this.ternaryRhsOp = op;
	}
}
