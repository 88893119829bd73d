package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.bigdecimal.functions.BigDecAdd;
import com.brarovel.jep.bigdecimal.functions.BigDecDiv;
import com.brarovel.jep.bigdecimal.functions.BigDecMod;
import com.brarovel.jep.bigdecimal.functions.BigDecMul;
import com.brarovel.jep.bigdecimal.functions.BigDecNegate;
import com.brarovel.jep.bigdecimal.functions.BigDecPow;
import com.brarovel.jep.bigdecimal.functions.BigDecRelational;
import com.brarovel.jep.bigdecimal.functions.BigDecSub;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.Not;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.math.MathContext;

/**
 * A OperatorTable for BigDecimal numbers
 */
public class BigDecOperatorTable extends StandardOperatorTable2 {
  private static final long serialVersionUID = 300L;

  /** The MathContext of the operations */
  MathContext mc;

  BigDecAdd BD_ADD;
  BigDecSub BD_SUB;
  BigDecNegate BD_NEG;
  BigDecMul BD_MUL;
  BigDecDiv BD_DIV;
  BigDecMod BD_MOD;
  BigDecPow BD_POW;

  /**
   * Basic constructor for BigDecOperatorTable It takes an MathContext which
   * will be used in the operations.
   * 
   * @param mc
   *          the MathContext to be used in the operations
   */
  public BigDecOperatorTable(MathContext mc) {
    // use the super constructor which will set up
    // all the standard operators as listed in
    // StandardOperatorTable
    super();
    // The field must be set before setBDPfmcs, because that method builds the functions from mc.
    this.mc = mc;
    // setBDPfmcs has to run before setMathContext, which dereferences the BD_ fields and would
    // throw if they were still null.
    setBDPfmcs();
    setMathContext(mc);
  }

  /**
   * Constructor based on an existing operator table, with the BigDecimal
   * functions installed using the given MathContext.
   */
  public BigDecOperatorTable(OperatorTable2 oldTable, MathContext mc) {
    // Copying an existing table keeps its other operators; only the ones installed below are
    // replaced.
    super(oldTable);
    this.mc = mc;
    setBDPfmcs();
    setMathContext(mc);
  }

  /**
   * Basic constructor for BigDecOperatorTable It takes an MathContext which
   * will be used in the operations The boolean flag will set whether the
   * relational operators and addition accept strings or not
   * 
   * @param mc
   *          the MathContext to be used in the operations
   * @param allowStrings
   *          whether the relational operators and addition accept strings
   */
  public BigDecOperatorTable(MathContext mc, boolean allowStrings) {
    this(mc);
    // Must follow this(mc), because setAllowStrings casts the relational functions installed by
    // setBDPfmcs.
    setAllowStrings(allowStrings);
  }

  /**
   * A NOOP Here we do not use any of the Basic Operators (Add and Subtract etc)
   * as they do not offer the correct functionality for BigDecimal numbers.
   */
  protected void setBasicPfmcs() {
  }

  /**
   * To setup the actual functions used for BigDecimal numbers
   */
  protected void setBDPfmcs() {
    BD_ADD = new BigDecAdd(mc);
    BD_SUB = new BigDecSub(mc);
    BD_NEG = new BigDecNegate(mc);
    BD_MUL = new BigDecMul(mc);
    BD_DIV = new BigDecDiv(mc);
    BD_MOD = new BigDecMod(mc);
    BD_POW = new BigDecPow(mc);

    // The integer passed to BigDecRelational selects the comparison; each operator has to keep its
    // own code.
    getOperator(BasicOperators.GT).setPFMC(new BigDecRelational(BigDecRelational.GT));
    getOperator(BasicOperators.LT).setPFMC(new BigDecRelational(BigDecRelational.LT));
    getOperator(BasicOperators.EQ).setPFMC(new BigDecRelational(BigDecRelational.EQ));
    getOperator(BasicOperators.LE).setPFMC(new BigDecRelational(BigDecRelational.LE));
    getOperator(BasicOperators.GE).setPFMC(new BigDecRelational(BigDecRelational.GE));
    getOperator(BasicOperators.NE).setPFMC(new BigDecRelational(BigDecRelational.NE));

    // AND and OR get lazy evaluation, so the right operand is only evaluated when needed.
    getOperator(BasicOperators.AND).setPFMC(new LazyLogical(LazyLogical.AND));
    getOperator(BasicOperators.OR).setPFMC(new LazyLogical(LazyLogical.OR));

    getOperator(BasicOperators.NOT).setPFMC(new Not());
    // Arithmetic operators share the BD_ instances held in the fields so that setMathContext can
    // later update them in place.
    getOperator(BasicOperators.ADD).setPFMC(BD_ADD);

    getOperator(BasicOperators.SUB).setPFMC(BD_SUB);

    getOperator(BasicOperators.NEG).setPFMC(BD_NEG);

    getOperator(BasicOperators.MUL).setPFMC(BD_MUL);

    getOperator(BasicOperators.DIV).setPFMC(BD_DIV);

    getOperator(BasicOperators.MOD).setPFMC(BD_MOD);

    getOperator(BasicOperators.POW).setPFMC(BD_POW);

  }

  public MathContext getMathContext() {
    return mc;
  }

  /**
   * Every BD_ function must be updated here, or some operators would keep the old precision.
   */
  public void setMathContext(MathContext mc) {
    this.mc = mc;
    BD_ADD.setMathContext(mc);
    BD_SUB.setMathContext(mc);
    BD_MUL.setMathContext(mc);
    BD_DIV.setMathContext(mc);
    BD_MOD.setMathContext(mc);
    BD_POW.setMathContext(mc);
    BD_NEG.setMathContext(mc);
  }

  /**
   * The casts assume the relational functions from setBDPfmcs are still installed; replacing one
   * with another type causes a ClassCastException here.
   */
  public void setAllowStrings(boolean allowStrings) {
    ((BigDecRelational) getOperator(BasicOperators.EQ).getPFMC())
        .setAllowStrings(allowStrings);
    ((BigDecRelational) getOperator(BasicOperators.NE).getPFMC())
        .setAllowStrings(allowStrings);
    ((BigDecRelational) getOperator(BasicOperators.LE).getPFMC())
        .setAllowStrings(allowStrings);
    ((BigDecRelational) getOperator(BasicOperators.LT).getPFMC())
        .setAllowStrings(allowStrings);
    ((BigDecRelational) getOperator(BasicOperators.GE).getPFMC())
        .setAllowStrings(allowStrings);
    ((BigDecRelational) getOperator(BasicOperators.GT).getPFMC())
        .setAllowStrings(allowStrings);
    // Of the arithmetic operators only addition accepts strings.
    BD_ADD.setAllowStrings(allowStrings);
  }

}
