package com.brarovel.jep;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * An operator: its name, the symbol the parser reads, the function that evaluates it,
 * its precedence and its properties, given as a sum of flags: 1 unary, 2 binary,
 * 3 n-ary, 4 left binding, 8 right binding, 16 associative, 32 commutative,
 * 64 reflexive, 128 symmetric, 256 transitive, 512 prefix, 1024 suffix,
 * 2048 self-inverse, 4096 composite, 8192 bracketed by binding when printed,
 * 16384 not read by the parser, 32768 ternary.
 * A lower precedence number binds tighter.
 */
public class Operator implements Serializable {
	private static final long serialVersionUID = 300L;

	/** Flags used by the parsers; the others are listed above */
	public static final int UNARY = 1;
	public static final int BINARY = 2;
	/**
	 * NARY is UNARY and BINARY together, so an n-ary operator is neither unary nor binary.
	 */
	public static final int NARY = 3;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int PREFIX = 512;
	public static final int SUFFIX = 1024;
	public static final int NOT_IN_PARSER = 16384;
	/**
	 * A separate bit; numArgs checks it before the low two bits.
	 */
	public static final int TERNARY = 32768;

	protected String name;
	protected String symbol;
	protected PostfixMathCommandI pfmc;
	protected int flags;
	/**
	 * Until set, -1 binds tighter than any operator with a non-negative precedence.
	 */
	protected int precedence = -1;
	protected int key = -1;
	protected Operator inverseOp;
	protected Operator binaryInverseOp;
	protected Operator rootOp;
	protected Operator[] distribOver = new Operator[0];

	/**
	 * An operator whose symbol is its name.
	 */
	public Operator(String name, PostfixMathCommandI pfmc, int flags) {
		this(name, name, pfmc, flags);
	}

	public Operator(String name, String symbol, PostfixMathCommandI pfmc, int flags) {
		this.name = name;
		this.symbol = symbol;
		this.flags = flags;
		// The name is assigned first so that an unnamed function can take it here.
		setPFMC(pfmc);
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public PostfixMathCommandI getPFMC() {
		return pfmc;
	}

	/**
	 * Sets the function; one without a name is given the operator's name.
	 */
	public void setPFMC(PostfixMathCommandI pfmc) {
		this.pfmc = pfmc;
		// The function object itself is renamed, so one shared by several operators keeps the
		// first name it is given.
		if (pfmc != null && pfmc.getName() == null)
			pfmc.setName(name);
	}

	public int getPrecedence() {
		return precedence;
	}

	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	public void setKey(int key) {
		this.key = key;
	}

	/**
	 * Sets or clears one flag.
	 */
	public void setFlag(int flag, boolean on) {
		if (on)
			flags |= flag;
		else
			flags &= ~flag;
	}

	private boolean has(int flag) {
		// All bits of flag must be set, so has(NARY) holds only for n-ary operators, not for unary
		// or binary ones.
		return (flags & flag) == flag;
	}

	public boolean isUnary() {
		return (flags & NARY) == UNARY;
	}

	public boolean isBinary() {
		return (flags & NARY) == BINARY;
	}

	public boolean isTernary() {
		return has(TERNARY);
	}

	/**
	 * @return the number of arguments, -1 for any number
	 */
	public int numArgs() {
		if (isTernary())
			return 3;
		// For example, flags BINARY|LEFT = 6 gives 6 & 3 = 2 arguments, and NARY gives -1.
		return has(NARY) ? -1 : flags & NARY;
	}

	public boolean isLeftBinding() {
		return has(LEFT);
	}

	public boolean isRightBinding() {
		return has(RIGHT);
	}

	public boolean isPrefix() {
		return has(PREFIX);
	}

	public boolean isSuffix() {
		return has(SUFFIX);
	}

	public boolean isNotInParser() {
		return has(NOT_IN_PARSER);
	}

	public void setInverseOp(Operator inverseOp) {
		this.inverseOp = inverseOp;
	}

	public void setBinaryInverseOp(Operator binaryInverseOp) {
		this.binaryInverseOp = binaryInverseOp;
	}

	public void setRootOp(Operator rootOp) {
		this.rootOp = rootOp;
	}

	public void setDistributiveOver(Operator op) {
		// The array grows by one on each call; adding the same operator twice lists it twice.
		Operator[] res = new Operator[distribOver.length + 1];
		System.arraycopy(distribOver, 0, res, 0, distribOver.length);
		res[distribOver.length] = op;
		distribOver = res;
	}

	@Override
	public String toString() {
		return symbol;
	}

	/**
	 * @return the name, symbol and precedence
	 */
	public String toFullString() {
		return MessageFormat.format(JepMessages.getString("Operator.FullString"), //$NON-NLS-1$
				name, symbol, precedence);
	}
}
