/*
 * Extends the standard operator table with bitwise complement, shifts, AND, OR and XOR. Each
 * constructor first gets the standard operators in place. Then addBitOperators registers the new
 * operators under BitwiseOperators keys and places them against existing ones. Last, setBitPfmcs
 * attaches the evaluating functions, which it finds by those keys.
 */
package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.standard.StandardOperatorTable2;

public class BitwiseOperatorTable extends StandardOperatorTable2 {

	private static final long serialVersionUID = 300L;

	/**
	 * Keys under which the bitwise operators are registered and later looked up.
	 */
	public enum BitwiseOperators implements EmptyOperatorTable.OperatorKey {
		BITAND, BITOR, BITXOR, BITCOMP, LSHIFT, RSHIFT, URSHIFT;
	}

	public BitwiseOperatorTable(String powerSymbol, String xorSymbol) {
		// the overrides below are empty, so the standard PFMCs are set explicitly
		super.setBasicPfmcs();
		super.setSpecialPfmcs();
		super.setPsudoPfmcs();
		addBitOperators(powerSymbol,xorSymbol);
		setBitPfmcs();
	}

	/**
	 * Builds on oldTable's operators instead of calling the standard set-up methods.
	 */
	public BitwiseOperatorTable(OperatorTable2 oldTable, String powerSymbol, String xorSymbol) {
		super(oldTable);
		addBitOperators(powerSymbol,xorSymbol);
		setBitPfmcs();
	}


	/**
	 * These hooks do nothing on this class, which is why the first constructor reaches the parent
	 * versions through super.
	 */
	@Override
	protected void setBasicPfmcs() {
	}

	@Override
	protected void setSpecialPfmcs() {
	}

	@Override
	protected void setPsudoPfmcs() {
	}


	protected void addBitOperators(String powerSymbol, String xorSymbol) {
		// Flags 513 make the complement a unary prefix and 6 the others binary, binding left.
		Operator bitcomp = new Operator("~",null,513);
		Operator lshift	= new Operator("<<",null,6);
		Operator rshift	= new Operator(">>",null,6);
		Operator rshift0= new Operator(">>>",null,6);
		Operator bitand = new Operator("&",null,6);
		Operator bitor  = new Operator("|",null,6);
		Operator bitxor = new Operator("XOR",null,null,6);

		// Right and unsigned right shift are placed against lshift, and OR, XOR and AND are each
		// placed against the one before, so this insertion order must be kept.
		this.addOperator(BitwiseOperators.BITCOMP, bitcomp, getNot());
		this.insertOperator(BitwiseOperators.LSHIFT, lshift, getLT());
		this.addOperator(BitwiseOperators.RSHIFT, rshift, lshift);
		this.addOperator(BitwiseOperators.URSHIFT, rshift0, lshift);
		this.insertOperator(BitwiseOperators.BITOR, bitor, getOperator(OperatorTable2.BasicOperators.AND));
		this.insertOperator(BitwiseOperators.BITXOR, bitxor, bitor);
		this.insertOperator(BitwiseOperators.BITAND, bitand, bitxor);
		
		// The caller's xorSymbol replaces the XOR symbol given when the operator was built.
		this.getPower().setSymbol(powerSymbol);
		this.getBitXor().setSymbol(xorSymbol);
	}
	/**
	 * Relies on addBitOperators having registered every key; each operator gets a new function
	 * instance.
	 */
	protected void setBitPfmcs() {
		this.getBitComp().setPFMC(new BitComp());
		this.getBitOr().setPFMC(new BitOr());
		this.getBitXor().setPFMC(new BitXor());
		this.getBitAnd().setPFMC(new BitAnd());
		this.getLShift().setPFMC(new LShift());
		this.getRShift().setPFMC(new RShift());
		this.getURShift().setPFMC(new URShift());
	}

	public Operator getBitAnd() {
		return getOperator(BitwiseOperators.BITAND);
	}
	public Operator getBitOr() {
		return getOperator(BitwiseOperators.BITOR);
	}
	public Operator getBitXor() {
		return getOperator(BitwiseOperators.BITXOR);
	}
	public Operator getBitComp() {
		return getOperator(BitwiseOperators.BITCOMP);
	}
	public Operator getLShift() {
		return getOperator(BitwiseOperators.LSHIFT);
	}
	public Operator getRShift() {
		return getOperator(BitwiseOperators.RSHIFT);
	}
	public Operator getURShift() {
		return getOperator(BitwiseOperators.URSHIFT);
	}
}
