package com.brarovel.jep;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * An operator: its name, the symbol the parser reads, the function that evaluates it,
 * its precedence and its properties, given as a sum of the flag constants below.
 * A lower precedence number binds tighter.
 */
public class Operator implements Serializable {
	private static final long serialVersionUID = 300L;

	/** Takes one argument */
	public static final int UNARY = 1;
	/** Takes two arguments */
	public static final int BINARY = 2;
	/** Takes any number of arguments */
	public static final int NARY = 3;
	/** Binds to the left: a+b+c is (a+b)+c */
	public static final int LEFT = 4;
	/** Binds to the right: a^b^c is a^(b^c) */
	public static final int RIGHT = 8;
	public static final int ASSOCIATIVE = 16;
	public static final int COMMUTATIVE = 32;
	public static final int REFLEXIVE = 64;
	public static final int SYMMETRIC = 128;
	public static final int TRANSITIVE = 256;
	/** A unary operator written before its argument */
	public static final int PREFIX = 512;
	/** A unary operator written after its argument */
	public static final int SUFFIX = 1024;
	/** Applying the operator twice gives the argument back */
	public static final int SELF_INVERSE = 2048;
	/** Made of its root operator and the inverse: a-b is a+(-b) */
	public static final int COMPOSITE = 4096;
	/** Printing brackets only the child on the far side of the binding */
	public static final int USE_BINDING_FOR_PRINT = 8192;
	/** The parser does not read this operator */
	public static final int NOT_IN_PARSER = 16384;
	/** Takes three arguments, with two symbols */
	public static final int TERNARY = 32768;

	protected String name;
	protected String symbol;
	protected PostfixMathCommandI pfmc;
	protected int flags;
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
		if (pfmc != null && pfmc.getName() == null)
			pfmc.setName(name);
	}

	public int getPrecedence() {
		return precedence;
	}

	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getFlags() {
		return flags;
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
		return (flags & flag) == flag;
	}

	public boolean isUnary() {
		return (flags & NARY) == UNARY;
	}

	public boolean isBinary() {
		return (flags & NARY) == BINARY;
	}

	public boolean isNary() {
		return (flags & NARY) == NARY;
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
		return isNary() ? -1 : flags & NARY;
	}

	public boolean isLeftBinding() {
		return has(LEFT);
	}

	public boolean isRightBinding() {
		return has(RIGHT);
	}

	public boolean isAssociative() {
		return has(ASSOCIATIVE);
	}

	public boolean isCommutative() {
		return has(COMMUTATIVE);
	}

	public boolean isReflexive() {
		return has(REFLEXIVE);
	}

	public boolean isSymmetric() {
		return has(SYMMETRIC);
	}

	public boolean isTransitive() {
		return has(TRANSITIVE);
	}

	public boolean isPrefix() {
		return has(PREFIX);
	}

	public boolean isSuffix() {
		return has(SUFFIX);
	}

	public boolean isSelfInverse() {
		return has(SELF_INVERSE);
	}

	public boolean isComposite() {
		return has(COMPOSITE);
	}

	public boolean useBindingForPrint() {
		return has(USE_BINDING_FOR_PRINT);
	}

	public boolean isNotInParser() {
		return has(NOT_IN_PARSER);
	}

	public Operator getInverseOp() {
		return inverseOp;
	}

	public void setInverseOp(Operator inverseOp) {
		this.inverseOp = inverseOp;
	}

	public Operator getBinaryInverseOp() {
		return binaryInverseOp;
	}

	public void setBinaryInverseOp(Operator binaryInverseOp) {
		this.binaryInverseOp = binaryInverseOp;
	}

	public Operator getRootOp() {
		return rootOp;
	}

	public void setRootOp(Operator rootOp) {
		this.rootOp = rootOp;
	}

	public void setDistributiveOver(Operator op) {
		Operator[] res = new Operator[distribOver.length + 1];
		System.arraycopy(distribOver, 0, res, 0, distribOver.length);
		res[distribOver.length] = op;
		distribOver = res;
	}

	public boolean isDistributiveOver(Operator op) {
		for (Operator o : distribOver)
			if (o == op)
				return true;
		return false;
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
