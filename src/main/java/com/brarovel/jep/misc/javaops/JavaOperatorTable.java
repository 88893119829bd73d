package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.configurableparser.TernaryOperator;
import com.brarovel.jep.misc.bitwise.BitwiseOperatorTable;

/**
 * Operator table which defines java expresions.
 * This table extends BitwiseOperatorTable
 * and adds java specific operators and functions ( += + ++ etc )
 * Also adds a ternary conditional operator.
 * <br><br>
 * See the javaops and misc packages for the added functions.
 * <p>
 * Defines the following Operator objects and their associated functions.
 *   <dl>
 *   <dt> ternaryCond </dt><dd> <i>ternarycond</i> The ternary conditional operator </dd>
 *   </dl>
 * Defines some further operators
 *   <dl>
 *   <dt> preinc </dt><dd> Prefix increment operator </dd>
 *   <dt> predec </dt><dd> Prefix decrement opreator </dd>
 *   <dt> postinc </dt><dd> Postfix increment operator </dd>
 *   <dt> postdec </dt><dd> Postfix decrement opreator </dd>
 *   <dt> pluseq </dt><dd> += </dd>
 *   <dt> minuseq </dt><dd> -= </dd>
 *   <dt> muleq </dt><dd> *= </dd>
 *   <dt> diveq </dt><dd> /= </dd>
 *   <dt> modeq </dt><dd> %= </dd>
 *   <dt> andeq </dt><dd> &amp;= </dd>
 *   <dt> oreq </dt><dd> |= </dd>
 *   <dt> xoreq </dt><dd> ^= </dd>
 *   <dt> lseq </dt><dd> &lt;&lt;= </dd>
 *   <dt> rseq </dt><dd> &gt;&gt;= </dd>
 *   <dt> urseq </dt><dd> &gt;&gt;&gt;= </dd>
 *   </dl>
 * <p>
 * @see BitwiseOperatorTable
 *
 */
public class JavaOperatorTable extends BitwiseOperatorTable {

	/**
	 *	Serialization Id 
	 */
	private static final long serialVersionUID = 302L; 

	/** Operator keys */
	public enum JavaOperators implements EmptyOperatorTable.OperatorKey {
		/**  preinc */
		PREINC,
		/** predec */
		PREDEC,
		/**  postinc  */
		POSTINC,
		/**  postdec  */
		POSTDEC,

		/**  terncond  */
		TERNCOND,

		/**  plusequal  */
		PLUSEQUAL,
		/**  minusequal  */
		MINUSEQUAL,
		/**   timesequal */
		TIMESEQUAL,
		/**   divideequal */
		DIVIDEEQUAL,
		/**   modequal */
		MODEQUAL,
		/**   andequal */
		ANDEQUAL,
		/**   orequal */
		OREQUAL,
		/**   xorequal */
		XOREQUAL,
		/**   lshiftequal */
		LSHIFTEQUAL,
		/**   rshiftequal */
		RSHIFTEQUAL,
		/**  urshiftequal */
		URSHIFTEQUAL		
	}

	/**
	 * These four start with no function; setJavaPfmcs gives them PreInc, PostInc, PreDec and
	 * PostDec.
	 */
	Operator preinc = new Operator("preinc", "++", null, 513 ); 		//$NON-NLS-1$ //$NON-NLS-2$
	Operator postinc = new Operator("postinc", "++", null, 1025 ); 	//$NON-NLS-1$ //$NON-NLS-2$
	Operator predec = new Operator("predec", "--", null, 513 ); 		//$NON-NLS-1$ //$NON-NLS-2$
	Operator postdec = new Operator("postdec", "--", null, 1025 ); 	//$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The ternary is the only operator here that gets its function at construction.
	 */
	TernaryOperator ternaryCond 
	= new TernaryOperator("conditional", "?", ":", new TernaryConditional(),32768);   //$NON-NLS-1$ //$NON-NLS-2$ 

	/**
	 * All compound assignments start with no function; setJavaPfmcs wraps the matching binary
	 * operator's function in an OpEquals.
	 */
	Operator pluseq = new Operator("+=",null,10);		//$NON-NLS-1$
	Operator minuseq = new Operator("-=",null,10);		//$NON-NLS-1$
	Operator muleq = new Operator("*=",null,10);			//$NON-NLS-1$
	Operator diveq = new Operator("/=",null,10);			//$NON-NLS-1$
	Operator modeq = new Operator("%=",null,10);			//$NON-NLS-1$
	Operator andeq = new Operator("&=",null,10);			//$NON-NLS-1$
	Operator oreq = new Operator("|=",null,10);			//$NON-NLS-1$
	Operator xoreq = new Operator("^=",null,10);	 	//$NON-NLS-1$
	Operator lseq = new Operator("<<=",null,10);			//$NON-NLS-1$
	Operator rseq = new Operator(">>=",null,10);			//$NON-NLS-1$
	Operator urseq = new Operator(">>>=",null,10);		//$NON-NLS-1$

	/** Create a JavaOperatorTable with power set as '**' and xor as '^' */
	public JavaOperatorTable() {
		// Defaults are '**' for power and '^' for xor.
		this("**","^"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Create a JavaOperatorTable with given power symbol, and xor as '^' */
	public JavaOperatorTable(String powerSymbol) {
		this(powerSymbol,"^"); //$NON-NLS-1$
	}

	/** Create a JavaOperatorTable with given repersentations for power and xor */
	public JavaOperatorTable(String powerSymbol, String xorSymbol) {
		// Instance fields holding the new operators are initialised only after super() returns, so
		// addJavaOps must run here and not from the superclass constructor.
		super(powerSymbol,xorSymbol);
		// Operators must be registered before setJavaPfmcs, because its getters look them up by
		// key.
		addJavaOps();
		setJavaPfmcs();
	}
	
	/** 
	 * Create a JavaOperatorTable from another one specifying the string rep for power and xor.
	 * @param oldTable the old table
	 */
	public JavaOperatorTable(OperatorTable2 oldTable,String powerSymbol, String xorSymbol) {
		// Same order as above: register the operators first, then attach their functions.
		super(oldTable,powerSymbol,xorSymbol);
		addJavaOps();
		setJavaPfmcs();
	}
	

	/** Adds the extra operations.*/
	protected void addJavaOps() {
		// The increment and decrement operators are all registered relative to unary minus.
		addOperator( JavaOperators.PREINC, preinc, getUMinus() );
		addOperator( JavaOperators.PREDEC, predec, getUMinus() );
		addOperator( JavaOperators.POSTINC, postinc, getUMinus() );
		addOperator( JavaOperators.POSTDEC, postdec, getUMinus() );

		// The ternary uses insertOperator rather than addOperator, unlike the other operators
		// placed relative to assignment.
		insertOperator( JavaOperators.TERNCOND, ternaryCond, getAssign() );

		// Compound assignments are registered relative to plain assignment.
		addOperator( JavaOperators.PLUSEQUAL, pluseq, getAssign());
		addOperator( JavaOperators.MINUSEQUAL, minuseq, getAssign());
		addOperator( JavaOperators.TIMESEQUAL, muleq, getAssign());
		addOperator( JavaOperators.DIVIDEEQUAL, diveq, getAssign());
		addOperator( JavaOperators.MODEQUAL, modeq, getAssign());
		addOperator( JavaOperators.ANDEQUAL, andeq, getAssign());
		addOperator( JavaOperators.OREQUAL, oreq, getAssign());
		addOperator( JavaOperators.XOREQUAL, xoreq, getAssign());
		addOperator( JavaOperators.LSHIFTEQUAL, lseq, getAssign());
		addOperator( JavaOperators.RSHIFTEQUAL, rseq, getAssign());
		addOperator( JavaOperators.URSHIFTEQUAL, urseq, getAssign());

	}

	/** Sets the new pfmc classes for the operators which extend their functionality. */
	protected void setJavaPfmcs() {
		// Replaces the null functions given at construction; until this runs, evaluating these
		// operators has no function.
		getPreInc().setPFMC(new PreInc());
		getPreDec().setPFMC(new PreDec());
		getPostInc().setPFMC(new PostInc());
		getPostDec().setPFMC(new PostDec());

		// Captures the add function held now. Replacing add's function later does not change +=,
		// which keeps the captured one.
		getPlusEquals().setPFMC(new OpEquals(getAdd().getPFMC()));
		getMinusEquals().setPFMC(new OpEquals(getSubtract().getPFMC()));
		getTimesEquals().setPFMC(new OpEquals(getMultiply().getPFMC()));
		getDivideEquals().setPFMC(new OpEquals(getDivide().getPFMC()));
		getModEquals().setPFMC(new OpEquals(getMod().getPFMC()));

		// The bitwise and shift functions come from BitwiseOperatorTable.
		getAndEquals().setPFMC(new OpEquals(getBitAnd().getPFMC()));
		getOrEquals().setPFMC(new OpEquals(getBitOr().getPFMC()));
		getXOrEquals().setPFMC(new OpEquals(getBitXor().getPFMC()));
		getLShiftEquals().setPFMC(new OpEquals(getLShift().getPFMC()));
		getRShiftEquals().setPFMC(new OpEquals(getRShift().getPFMC()));
		getURShiftEquals().setPFMC(new OpEquals(getURShift().getPFMC()));
	}

	/** The prefix inc operator.
	 * @return the operator */
	public Operator getPreInc() {
		return getOperator( JavaOperators.PREINC );
	}
	
	/** The prefix dec operator.
	 * @return the operator */
	public Operator getPreDec() {
		return getOperator( JavaOperators.PREDEC );
	}
	
	/** The postfix inc operator.
	 * @return the operator */
	public Operator getPostInc() {
		 return getOperator( JavaOperators.POSTINC );
	}
	
	/** The postfix dec operator.
	 * @return the operator */
	public Operator getPostDec() {
		return getOperator( JavaOperators.POSTDEC );
	}
	
	/** The ternary conditional operator.
	 * @return the operator */
	public TernaryOperator getTernCond() {
		// The cast holds because TERNCOND is registered with a TernaryOperator in addJavaOps.
		return (TernaryOperator) getOperator( JavaOperators.TERNCOND );
	}

	/** The plus equals operator.
	 * @return the operator */
	public Operator getPlusEquals() {
		return getOperator( JavaOperators.PLUSEQUAL );
	}
	
	/** The minus equals operator.
	 * @return the operator */
	public Operator getMinusEquals() {
		return getOperator( JavaOperators.MINUSEQUAL );
	}
	
	/** The times equals operator.
	 * @return the operator */
	public Operator getTimesEquals() {
		return getOperator( JavaOperators.TIMESEQUAL );
	}
	
	/** The divide equals operator.
	 * @return the operator */
	public Operator getDivideEquals() {
		return getOperator( JavaOperators.DIVIDEEQUAL );
	}

	/** The mod equals operator.
	 * @return the operator */
	public Operator getModEquals() {
		return getOperator( JavaOperators.MODEQUAL );
	}

	/** The and equals operator.
	 * @return the operator */
	public Operator getAndEquals() {
		return getOperator( JavaOperators.ANDEQUAL );
	}	

	/** The or equals operator.
	 * @return the operator */
	public Operator getOrEquals() {
		return getOperator( JavaOperators.OREQUAL );
	}	

	/** The xor equals operator.
	 * @return the operator */
	public Operator getXOrEquals() {
		return getOperator( JavaOperators.XOREQUAL );
	}	

	/** The lshift equals operator.
	 * @return the operator */
	public Operator getLShiftEquals() {
		return getOperator( JavaOperators.LSHIFTEQUAL );
	}	

	/** The rshift equals operator.
	 * @return the operator */	 
	public Operator getRShiftEquals() {
		return getOperator( JavaOperators.RSHIFTEQUAL );
	}	

	/** The urshift equals operator.
	 * @return the operator */
	public Operator getURShiftEquals() {
		return getOperator( JavaOperators.URSHIFTEQUAL );
	}


}
