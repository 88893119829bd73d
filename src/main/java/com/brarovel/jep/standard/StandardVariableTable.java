package com.brarovel.jep.standard;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;

/**
 * Contains the standard constants pi, e, i, true and false.
 */
public class StandardVariableTable extends VariableTable {
    /**  */
    private static final long serialVersionUID = 300L;

    /**
     * Constructs a variable table using the specified VariableFactory.
     * 
     * If a VariableTable is not constructed from a VariableFactory it will be assigned
     * one the next time Jep instance is created using the table.
     * <p>
     * Under certain circumstances a factory dependent constant class can be
     * added differently from standard classes such as Double.
     * 
     * @param varFac
     *            the variable factory
     */
    public StandardVariableTable(VariableFactory varFac) {
      super();
      // Constants are added at once using the given factory.
      addConstants(varFac);  
    }

    public StandardVariableTable() {
        // No constants are added here. init adds them once a Jep supplies a factory.
        super();
    }
    
    protected void addConstants(VariableFactory varFac) {
        setVariableFactory(varFac);
        try {
            // Each constant has its own try, so one failure does not stop the rest from being
            // added.
            addConstant("pi", Math.PI);
        } catch (JepException e) {
            System.out.println(e.toString());
        }
        try {
            addConstant("e", Math.E);
        } catch (JepException e) {
            System.out.println(e.toString());
        }
        try {
            addConstant("i", new Complex(0.0, 1.0));
        } catch (JepException e) {
            System.out.println(e.toString());
        }
        try {
            addConstant("true", Boolean.TRUE);
        } catch (JepException e) {
            System.out.println(e.toString());
        }
        try {
            addConstant("false", Boolean.FALSE);
        } catch (JepException e) {
            System.out.println(e.toString());
        }
    }
    
    /**
     * Initialise this table and add the constants
     * @param j the Jep instance supplying the variable factory
     */
    public void init(Jep j) {
        VariableFactory varFac = j.getVariableFactory();
        // Constants are added at most once. After this vf is non-null, so a later init changes
        // nothing. A null factory leaves the table unchanged.
        if(this.vf==null && varFac!=null) {
            addConstants(varFac);
            this.vf=varFac;
        }
    }
}
