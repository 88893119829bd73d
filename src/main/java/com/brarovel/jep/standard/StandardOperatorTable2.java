package com.brarovel.jep.standard;

import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.functions.Add;
import com.brarovel.jep.functions.Assign;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.functions.Cross;
import com.brarovel.jep.functions.Divide;
import com.brarovel.jep.functions.Dot;
import com.brarovel.jep.functions.Ele;
import com.brarovel.jep.functions.Identity;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.List;
import com.brarovel.jep.functions.Modulus;
import com.brarovel.jep.functions.Multiply;
import com.brarovel.jep.functions.Not;
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.functions.Subtract;
import com.brarovel.jep.functions.UMinus;

/**
 * Standard operator (and psudo function) table.
 */

public class StandardOperatorTable2 extends com.brarovel.jep.OperatorTable2 {

    /**  */
    private static final long serialVersionUID = 300L;

    public StandardOperatorTable2() {
        // The superclass constructor must define every operator fetched below. The three setters
        // run in this order and only assign functions.
        super();
        setBasicPfmcs();
        setSpecialPfmcs();
        setPsudoPfmcs();
    }

    /**
     * Creates an operator table with the same Operator instances as the one
     * passed in.
     * 
     * @param oldTable
     *            the old operator table
     */
    public StandardOperatorTable2(OperatorTable2 oldTable) {
        // The Javadoc says the Operator instances are shared with oldTable, so the setPFMC calls
        // below would also change the operators oldTable holds.
        super(oldTable);
        setBasicPfmcs();
        setSpecialPfmcs();
        setPsudoPfmcs();
    }

    /**
     * Sets the standard set of functions for the basic operators.
     * This can be overiden too change the set of functions used.
     */
    protected void setBasicPfmcs() {
        // Every operator gets a new function instance, so two tables never share these function
        // objects.
        getOperator(BasicOperators.ADD).setPFMC(new Add());
        getOperator(BasicOperators.SUB).setPFMC(new Subtract());
        getOperator(BasicOperators.NEG).setPFMC(new UMinus());
        getOperator(BasicOperators.MUL).setPFMC(new Multiply());
        getOperator(BasicOperators.DIV).setPFMC(new Divide());
        getOperator(BasicOperators.MOD).setPFMC(new Modulus());
        getOperator(BasicOperators.POW).setPFMC(new Power());
        // One Comparative class serves all six comparisons. Its int argument picks the test, so
        // each value must stay paired with its operator.
        getOperator(BasicOperators.GT).setPFMC(new Comparative(Comparative.GT));
        getOperator(BasicOperators.LT).setPFMC(new Comparative(Comparative.LT));
        getOperator(BasicOperators.EQ).setPFMC(new Comparative(Comparative.EQ));
        getOperator(BasicOperators.LE).setPFMC(new Comparative(Comparative.LE));
        getOperator(BasicOperators.GE).setPFMC(new Comparative(Comparative.GE));
        getOperator(BasicOperators.NE).setPFMC(new Comparative(Comparative.NE));
        getOperator(BasicOperators.AND).setPFMC(new LazyLogical(LazyLogical.AND));
        getOperator(BasicOperators.OR).setPFMC(new LazyLogical(LazyLogical.OR));
        getOperator(BasicOperators.NOT).setPFMC(new Not());
    }

    /**
     * Sets the standard set of functions for the special operators.
     * This can be overiden too change the set of functions used.
     */
    protected void setSpecialPfmcs() {
        getOperator(SpecialOperators.ASSIGN).setPFMC(new Assign());
        getOperator(SpecialOperators.DOT).setPFMC(new Dot());
        getOperator(SpecialOperators.CROSS).setPFMC(new Cross());
        getOperator(SpecialOperators.LIST).setPFMC(new List());
        getOperator(SpecialOperators.ELEMENT).setPFMC(new Ele());
    }

    /**
     * Sets the standard set of functions for the psudo operators.
     * This can be overriden to change the set of functions used.
     */
    protected void setPsudoPfmcs() {
        getOperator(PsudoOperators.UPLUS).setPFMC(new Identity());
    }

}
