/*
 * Builds the default operator set keyed by enum constants rather than integers. The constructor
 * registers each operator under its key, then applies a precedence table and the standard inverse,
 * root and distributive relations. The overridden getters read the operators container with the
 * matching enum key. A second constructor shares another table's container instead of building
 * one.
 */
package com.brarovel.jep;

public class OperatorTable2 extends EmptyOperatorTable {

	private static final long serialVersionUID = 300L;

	
	/**
	 * Keys for the arithmetic, comparison and logical operators.
	 */
	public enum BasicOperators implements OperatorKey { 
		ADD,SUB,NEG,MUL,DIV,MOD,POW,
		EQ,NE,LT,GT,LE,GE,
		AND,OR,NOT
	}

	/**
	 * RANGE has a key here, but the constructor registers no operator for it.
	 */
	public enum SpecialOperators implements OperatorKey { 
		ASSIGN,DOT, CROSS,LIST,ELEMENT,RANGE
	}

	/**
	 * NOP has a key, but the constructor registers no operator for it.
	 */
	public enum PsudoOperators implements OperatorKey { 
		NOP,UPLUS,RECIP,PREFIX,POSTFIX
	}
	
	public OperatorTable2() {
		super();
		// All operators are added before the precedence table and relations below are applied, so
		// every key those steps name is already present.
		addOperator(BasicOperators.GT, new Operator(">",null, 262));		
		addOperator(BasicOperators.LT, new Operator("<", null, 262));		
		addOperator(BasicOperators.EQ, new Operator("==", null, 454));		
		addOperator(BasicOperators.LE, new Operator("<=", null, 326));		
		addOperator(BasicOperators.GE, new Operator(">=", null, 326));		
		addOperator(BasicOperators.NE, new Operator("!=", null, 134));		
		addOperator(BasicOperators.AND, new Operator("&&", null, 8246));		
		addOperator(BasicOperators.OR, new Operator("||", null, 54));		
		addOperator(BasicOperators.NOT, new Operator("!", null, 2569));		
		addOperator(BasicOperators.ADD,new Operator("+", null,54));		
		addOperator(BasicOperators.SUB,new Operator("-",null,12294));		
		// NEG and UPLUS take a separate name and symbol, so "-" is shared with SUB and "+" with
		// ADD; RECIP shows as "^-1".
		addOperator(BasicOperators.NEG,new Operator("UMinus","-", null,2569));		
		addOperator(PsudoOperators.UPLUS,new Operator("UPlus","+",null,521));		
		addOperator(BasicOperators.MUL,new Operator("*",null,54));			
		addOperator(BasicOperators.DIV,new Operator("/",null,4102));		
		addOperator(BasicOperators.MOD,new Operator("%",null,6));		
		addOperator(PsudoOperators.RECIP,new Operator("UDivide","^-1",null,18953));		
		addOperator(BasicOperators.POW,new Operator("^",null,10));
		addOperator(SpecialOperators.ASSIGN,new Operator("=",null,10));		
		addOperator(SpecialOperators.DOT,new Operator(".",null,6));		
		addOperator(SpecialOperators.CROSS,new Operator("^^",null,6));
		addOperator(SpecialOperators.LIST, new Operator("LIST",null,16395));
		addOperator(SpecialOperators.ELEMENT,new Operator("[]",null,16395));
		addOperator(PsudoOperators.PREFIX, new Operator("PREFIX",null,16897));
		addOperator(PsudoOperators.POSTFIX, new Operator("POSTFIX",null,17409));
		
		// Rows run from POSTFIX first to ASSIGN last, and operators in one row share a level, such
		// as MUL, DIV, MOD, DOT and CROSS. LIST and ELEMENT are registered but placed in no row.
		setPrecedenceTable(new OperatorKey[][]{
				{PsudoOperators.POSTFIX},
				{BasicOperators.POW},
				{BasicOperators.NEG,PsudoOperators.UPLUS,BasicOperators.NOT,PsudoOperators.PREFIX},
				{BasicOperators.MUL,BasicOperators.DIV,BasicOperators.MOD,SpecialOperators.DOT,SpecialOperators.CROSS},
				{BasicOperators.ADD,BasicOperators.SUB},
				{BasicOperators.LT,BasicOperators.LE,BasicOperators.GT,BasicOperators.GE},
				{BasicOperators.EQ,BasicOperators.NE},
				{BasicOperators.AND},
				{BasicOperators.OR},
				{SpecialOperators.ASSIGN}
		});
		setStandardOperatorRelations();
	}
	
	/**
	 * Both tables then refer to the same operators object, so changes made through that object in
	 * one table show in the other.
	 */
	public OperatorTable2(OperatorTable2 oldTable) {
		this.operators = oldTable.operators;
	}

	/**
	 * Each getter reads the container with its enum key. NOP and RANGE are not registered by the
	 * first constructor, so their getters return whatever the container yields for an absent key.
	 */
	@Override
	public Operator getNop() {
		return operators.get(PsudoOperators.NOP);
	}

	/** Return the Add operator */
	@Override
	public Operator getAdd() {
		return operators.get(BasicOperators.ADD);
	}

	/** Return the Subtract operator */
	@Override
	public Operator getSubtract() {
		return operators.get(BasicOperators.SUB);
	}

	/** Return the Unary Minus operator */
	@Override
	public Operator getUMinus() {
		return operators.get(BasicOperators.NEG);
	}

	/** Return the Unary Plus operator */
	@Override
	public Operator getUPlus() {
		return operators.get(PsudoOperators.UPLUS);
	}

	/** Return the Multiply operator */
	@Override
	public Operator getMultiply() {
		return operators.get(BasicOperators.MUL);
	}

	/** Return the Divide operator */
	@Override
	public Operator getDivide() {
		return operators.get(BasicOperators.DIV);
	}

	/** Return the MOD operator */
	@Override
	public Operator getMod() {
		return operators.get(BasicOperators.MOD);
	}

	/** Return the Unary Divide operator */
	@Override
	public Operator getUDivide() {
		return operators.get(PsudoOperators.RECIP);
	}

	/** Return the Power operator */
	@Override
	public Operator getPower() {
		return operators.get(BasicOperators.POW);
	}

	/** Return the GT operator */
	@Override
	public Operator getGT() {
		return operators.get(BasicOperators.GT);
	}

	/** Return the LT operator */
	@Override
	public Operator getLT() {
		return operators.get(BasicOperators.LT);
	}

	/** Return the EQ operator */
	@Override
	public Operator getEQ() {
		return operators.get(BasicOperators.EQ);
	}

	/** Return the LE operator */
	@Override
	public Operator getLE() {
		return operators.get(BasicOperators.LE);
	}

	/** Return the GE operator */
	@Override
	public Operator getGE() {
		return operators.get(BasicOperators.GE);
	}

	/** Return the Not EQ operator */
	@Override
	public Operator getNE() {
		return operators.get(BasicOperators.NE);
	}

	/** Return the AND operator */
	@Override
	public Operator getAnd() {
		return operators.get(BasicOperators.AND);
	}

	/** Return the OR operator */
	@Override
	public Operator getOr() {
		return operators.get(BasicOperators.OR);
	}

	/** Return the NOT operator */
	@Override
	public Operator getNot() {
		return operators.get(BasicOperators.NOT);
	}

	/** Return the ASSIGN operator */
	@Override
	public Operator getAssign() {
		return operators.get(SpecialOperators.ASSIGN);
	}

	@Override
	public Operator getDot() {
		return operators.get(SpecialOperators.DOT);
	}

	@Override
	public Operator getCross() {
		return operators.get(SpecialOperators.CROSS);
	}

	@Override
	public Operator getList() {
		return operators.get(SpecialOperators.LIST);
	}

	@Override
	public Operator getEle() {
		return operators.get(SpecialOperators.ELEMENT);
	}

	@Override
	public Operator getRange() {
		return operators.get(SpecialOperators.RANGE);
	}
}
