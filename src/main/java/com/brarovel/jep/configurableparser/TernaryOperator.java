package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Operator;
import com.brarovel.jep.PostfixMathCommandI;

/**
 * An operator with three operands written with two symbols, such as
 * <code>a ? b : c</code>. Its symbol is the first one. Its function receives the three
 * operands in order.
 */
public class TernaryOperator extends Operator {
	private static final long serialVersionUID = 300L;

	protected String rhsSymbol;

	/**
	 * @param name the name of the operator
	 * @param lhsSymbol the symbol between the first and second operands
	 * @param rhsSymbol the symbol between the second and third operands
	 * @param pfmc the function
	 * @param flags the flags, which should include {@link Operator#TERNARY}
	 */
	public TernaryOperator(String name, String lhsSymbol, String rhsSymbol, PostfixMathCommandI pfmc, int flags) {
		// The first symbol is the operator's symbol, so it is the one used for lookup by symbol
		// and for printing.
		super(name, lhsSymbol, pfmc, flags);
		// The parser matches the second token to this operator by identity through
		// getTernaryRhsOp, not by comparing this text.
		this.rhsSymbol = rhsSymbol;
	}

	/**
	 * @return the symbol between the second and third operands
	 */
	public String getRhsSymbol() {
		return rhsSymbol;
	}
}
