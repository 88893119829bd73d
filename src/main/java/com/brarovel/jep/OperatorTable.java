/*
 * Keeps operators in an array indexed by integer key, with fixed slots for the standard
 * arithmetic, comparison, logical and structural operators. The add methods grow the array so the
 * key fits and write the key back into the operator, while insertOperator and appendOperator also
 * renumber precedences to open a level. setPrecedenceTable assigns levels by row, and
 * setStandardOperatorRelations links operators already in their slots. Lookups and toString scan
 * the same array, skipping empty slots.
 */
package com.brarovel.jep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OperatorTable implements OperatorTableI {

	private static final long serialVersionUID = 300L;

	/**
	 * Indexed by key; empty or removed keys hold null, and the array stays null until the first
	 * add.
	 */
	protected Operator[] ops;

	protected static final int OP_NOP = 0;
	protected static final int OP_ADD = 1;
	protected static final int OP_SUBTRACT = 2;
	protected static final int OP_NEGATE = 3;
	protected static final int OP_UPLUS = 4;
	protected static final int OP_MULTIPLY = 5;
	protected static final int OP_DIVIDE = 6;
	protected static final int OP_MOD = 7;
	protected static final int OP_RECIP = 8;
	protected static final int OP_POWER = 9;
	protected static final int OP_GT = 10;
	protected static final int OP_LT = 11;
	protected static final int OP_EQ = 12;
	protected static final int OP_LE = 13;
	protected static final int OP_GE = 14;
	protected static final int OP_NE = 15;
	protected static final int OP_AND = 16;
	protected static final int OP_OR = 17;
	protected static final int OP_NOT = 18;
	protected static final int OP_ASSIGN = 19;
	protected static final int OP_DOT = 20;
	protected static final int OP_CROSS = 21;
	protected static final int OP_LIST = 22;
	protected static final int OP_ELEMENT = 23;
	protected static final int OP_RANGE=24;
	/**
	 * One past the last fixed key (24 + 1).
	 */
	protected static final int baseNumOps = 25;

	/**
	 * Key used by the key-less adds: 25 before the array exists and ops.length afterwards, so
	 * those operators land past the end.
	 */
	protected int numOps = baseNumOps;

	/**
	 * Nothing here depends on the Jep instance passed in.
	 */
	@Override
	public void init(Jep j) {
	}

	/**
	 * Ensures at least size slots, copying into an array of exactly size when the current one is
	 * not longer, then syncs numOps. It never shrinks, so length 25 with size 31 becomes 31, while
	 * size 10 leaves 25.
	 */
	protected void setNumOps(int size) {
		if (ops == null) ops = new Operator[size];
		if (ops.length <= size) {
			Operator[] oldOps = ops;
			ops = new Operator[size];
			for (int i = 0; i < oldOps.length; i++)
				ops[i] = oldOps[i];
		}
		numOps = ops.length;
	}

	public int getNumOps() {
		return numOps;
	}

	/**
	 * Overwrites whatever held key and records the key in op.
	 */
	public Operator addOperator(int key, Operator op) {
		setNumOps(key+1);
		ops[key] = op;
		op.setKey(key);
		return op;
	}
	
	/**
	 * With 26 slots this uses key 26 and grows the array to 27.
	 */
	public Operator addOperator(Operator op) {
		return addOperator(getNumOps(),op);
	}
	
	
	/**
	 * op joins existingOp's level; no other precedence moves.
	 */
	public Operator addOperator(int key, Operator op,Operator existingOp) {
		addOperator(key,op);
		op.setPrecedence(existingOp.getPrecedence());
		return op;
	}
	
	public Operator addOperator(Operator op,Operator existingOp) {
		addOperator(getNumOps(),op);
		op.setPrecedence(existingOp.getPrecedence());
		return op;
	}
	
	/**
	 * op takes existingOp's level, and every operator at that level or above, existingOp included,
	 * moves up one: with existingOp at 3 and another at 4, they become 4 and 5. op's own bump in
	 * the loop is overwritten afterwards.
	 */
	public Operator insertOperator(int key,Operator op,Operator existingOp) {
		addOperator(key,op);
		int prec = existingOp.getPrecedence();
		for(int i=0;i<ops.length;++i)
			if(ops[i]!=null && ops[i].getPrecedence()>=prec)
				ops[i].setPrecedence(ops[i].getPrecedence()+1);
		op.setPrecedence(prec);
		return op;
	}
	
	public Operator insertOperator(Operator op,Operator existingOp) {
		return insertOperator(getNumOps(),op,existingOp);
	}
	
	/**
	 * op goes one level above existingOp, which stays put: existingOp at 3 and another at 4 end as
	 * 3 and 5, with op at 4.
	 */
	public Operator appendOperator(int key,Operator op,Operator existingOp) {
		addOperator(key,op);
		int prec = existingOp.getPrecedence()+1;
		for(int i=0;i<ops.length;++i)
			if(ops[i]!=null && ops[i].getPrecedence()>=prec)
				ops[i].setPrecedence(ops[i].getPrecedence()+1);
		op.setPrecedence(prec);
		return op;
	}
	
	public Operator appendOperator(Operator op,Operator existingOp) {
		return appendOperator(getNumOps(),op,existingOp);
	}
	
	/**
	 * Nulls every slot holding this instance, compared by identity; the array keeps its length, so
	 * emptied keys are not reused by key-less adds.
	 */
	public void removeOperator(Operator op) {
		if (ops == null) return;
		for (int i = 0; i < ops.length; i++)
			if (ops[i] == op)
				ops[i] = null;
	}

	/**
	 * op replaces oldOp by identity in every slot and inherits its precedence, but its key is not
	 * set here. With no match nothing is stored and op is still returned.
	 */
	public Operator replaceOperator(Operator oldOp,Operator op) {
		if (ops == null) return op;
		for (int i = 0; i < ops.length; i++)
			if (ops[i] == oldOp){
				ops[i] = op;
				op.setPrecedence(oldOp.getPrecedence());
			}
		return op;
	}
	
	/**
	 * Returns null for no array or a key past the end.
	 */
	public Operator getOperator(int key) {
		if(ops==null) return null;
		if(ops.length<=key) return null;
		return ops[key];
	}

	@Override
	public List<Operator> getOperatorsBySymbol(String symbol) {
		List<Operator> res = new ArrayList<Operator>();
		if(ops==null) return res;
		for (int i = 0; i < ops.length; i++)
			if (ops[i]!=null && ops[i].getSymbol()!=null && ops[i].getSymbol().equals(symbol))
				res.add(ops[i]);
		return res;
	}

	@Override
	public Operator getOperatorsByName(String name) {
		if(ops==null) return null;
		for (int i = 0; i < ops.length; i++)
			if (ops[i]!=null && ops[i].getName().equals(name))
				return ops[i];
		return null;
	}

	@Override
	public Collection<Operator> getOperators() {
		List<Operator> res = new ArrayList<Operator>();
		if(ops==null) return res;
		for (int i = 0; i < ops.length; i++)
			if (ops[i]!=null)
					res.add(ops[i]);
		return res;
	}
	

	/**
	 * Sets the precedence of operators. The table specifies an array of
	 * operator keys in order of increasing precedence.
	 * 
	 * @param precArray
	 *            Precedence table
	 * @return true if all operators defined
	 */
	public final boolean setPrecedenceTable(int[][] precArray) {
		// Row index becomes the level, and a missing key clears the flag without stopping the
		// rest: {{OP_POWER},{OP_MULTIPLY,OP_DIVIDE}} gives power 0, and multiply and divide 1.
		boolean flag = true;
		for (int i = 0; i < precArray.length; i++)
			for (int j = 0; j < precArray[i].length; j++) {
				Operator op = this.getOperator(precArray[i][j]);
				if (op != null)
					op.setPrecedence(i);
				else
					flag = false;
			}
		return flag;
	}

	/**
	 * This and the three helpers below link the first key's operator to the second only when both
	 * exist, reporting whether they did.
	 */
	protected boolean setInverseOp(int key1, int key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if (op1 != null && op2 != null) {
			op1.setInverseOp(op2);
			return true;
		}
		return false;
	}

	protected boolean setBinaryInverseOp(int key1, int key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if (op1 != null && op2 != null) {
			op1.setBinaryInverseOp(op2);
			return true;
		}
		return false;
	}

	protected boolean setRootOp(int key1, int key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if (op1 != null && op2 != null) {
			op1.setRootOp(op2);
			return true;
		}
		return false;
	}

	protected boolean setDistributiveOver(int key1, int key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if (op1 != null && op2 != null) {
			op1.setDistributiveOver(op2);
			return true;
		}
		return false;
	}

	/**
	 * Links add, subtract and negate to each other, and likewise multiply, divide and reciprocal,
	 * then records distributivity over add, subtract and negate. Absent operators are skipped
	 * silently, so the slots should be filled first.
	 */
	protected void setStandardOperatorRelations() {
		setInverseOp(OP_ADD, OP_NEGATE);
		setBinaryInverseOp(OP_ADD, OP_SUBTRACT);

		setRootOp(OP_SUBTRACT, OP_ADD);
		setInverseOp(OP_SUBTRACT, OP_NEGATE);

		setRootOp(OP_NEGATE, OP_ADD);
		setBinaryInverseOp(OP_NEGATE, OP_SUBTRACT);

		setInverseOp(OP_MULTIPLY, OP_RECIP);
		setBinaryInverseOp(OP_MULTIPLY, OP_DIVIDE);

		setRootOp(OP_DIVIDE, OP_MULTIPLY);
		setInverseOp(OP_DIVIDE, OP_RECIP);

		setRootOp(OP_RECIP, OP_MULTIPLY);
		setBinaryInverseOp(OP_RECIP, OP_DIVIDE);

		setDistributiveOver(OP_NEGATE, OP_ADD);
		setDistributiveOver(OP_NEGATE, OP_SUBTRACT);
		setDistributiveOver(OP_MULTIPLY, OP_ADD);
		setDistributiveOver(OP_MULTIPLY, OP_SUBTRACT);
		setDistributiveOver(OP_MULTIPLY, OP_NEGATE);
	}

	
	/**
	 * These getters index ops directly, so the array must exist and reach the slot; getOperator
	 * returns null instead.
	 */
	@Override
	public Operator getNop() {
		return ops[OP_NOP];
	}
	
	/** Return the Add operator */
	@Override
	public Operator getAdd() {
		return ops[OP_ADD];
	}

	/** Return the Subtract operator */
	@Override
	public Operator getSubtract() {
		return ops[OP_SUBTRACT];
	}

	/** Return the Unary Minus operator */
	@Override
	public Operator getUMinus() {
		return ops[OP_NEGATE];
	}

	/** Return the Unary Plus operator */
	@Override
	public Operator getUPlus() {
		return ops[OP_UPLUS];
	}

	/** Return the Multiply operator */
	@Override
	public Operator getMultiply() {
		return ops[OP_MULTIPLY];
	}

	/** Return the Divide operator */
	@Override
	public Operator getDivide() {
		return ops[OP_DIVIDE];
	}

	/** Return the MOD operator */
	@Override
	public Operator getMod() {
		return ops[OP_MOD];
	}

	/** Return the Unary Divide operator */
	@Override
	public Operator getUDivide() {
		return ops[OP_RECIP];
	}

	/** Return the Power operator */
	@Override
	public Operator getPower() {
		return ops[OP_POWER];
	}

	/** Return the GT operator */
	@Override
	public Operator getGT() {
		return ops[OP_GT];
	}

	/** Return the LT operator */
	@Override
	public Operator getLT() {
		return ops[OP_LT];
	}

	/** Return the EQ operator */
	@Override
	public Operator getEQ() {
		return ops[OP_EQ];
	}

	/** Return the LE operator */
	@Override
	public Operator getLE() {
		return ops[OP_LE];
	}

	/** Return the GE operator */
	@Override
	public Operator getGE() {
		return ops[OP_GE];
	}

	/** Return the Not EQ operator */
	@Override
	public Operator getNE() {
		return ops[OP_NE];
	}

	/** Return the AND operator */
	@Override
	public Operator getAnd() {
		return ops[OP_AND];
	}

	/** Return the OR operator */
	@Override
	public Operator getOr() {
		return ops[OP_OR];
	}

	/** Return the NOT operator */
	@Override
	public Operator getNot() {
		return ops[OP_NOT];
	}

	/** Return the ASSIGN operator */
	@Override
	public Operator getAssign() {
		return ops[OP_ASSIGN];
	}

	@Override
	public Operator getDot() {
		return ops[OP_DOT];
	}

	@Override
	public Operator getCross() {
		return ops[OP_CROSS];
	}

	@Override
	public Operator getList() {
		return ops[OP_LIST];
	}

	@Override
	public Operator getEle() {
		return ops[OP_ELEMENT];
	}

	@Override
	public Operator getRange() {
		return ops[OP_RANGE];
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Finds the range of precedences in use, then prints operators level by level, lowest
		// first. If the table is empty, minprec stays above maxprec and the result is an empty
		// string.
		// numOps starts at the base size while ops is still null, so the loops run over ops itself.
		if(ops==null) return sb.toString();
		int minprec = Integer.MAX_VALUE,maxprec = Integer.MIN_VALUE;
		for(int i=0; i<ops.length;++i)if(ops[i]!=null) {
			int prec = ops[i].getPrecedence();
			if(prec<minprec)minprec=prec;
			if(prec>maxprec)maxprec=prec;
		}
		
		// Each level rescans the whole array, so a level prints its operators in key order and an
		// unused level adds nothing.
		for(int prec=minprec;prec<=maxprec;++prec) 
			for(int i=0; i<ops.length;++i)
				if(ops[i]!=null && ops[i].getPrecedence()==prec){
					sb.append(ops[i].toFullString());
					sb.append('\n');
				}
		return sb.toString();
	}

	/**
	 * Returns the table itself, so a lightweight instance shares all later changes.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}

}
