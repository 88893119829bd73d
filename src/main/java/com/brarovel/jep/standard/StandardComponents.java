/*
 * Assembles the default number factory, variable factory, node factory, function table, variable
 * table, operator table, parser, evaluator and print visitor. The no-argument constructor creates
 * a default for every component. The Jep constructor first passes the instance to the superclass,
 * then creates defaults only for fields still null. The variable table is built from the variable
 * factory, so the factory must be in place before the table is created. Each static method returns
 * a new instance, so callers can build single defaults.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.Parser;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.parser.StandardParser;

public class StandardComponents extends ComponentSet {

	public StandardComponents() {
		super();
		numFac = createDefaultNumberFactory();
		varFac = createDefaultVariableFactory();
		nodeFac = createDefaultNodeFactory();
		funTab = createDefaultFunctionTable();
		// varFac was assigned two lines above, so the table's constants are added through that
		// same factory; moving this line before it would pass null.
		varTab = createDefaultVariableTable(varFac);
		opTab = createDefaultOperatorTable();
		parser = createDefaultParser();
		evaluator = createDefaultEvaluator();
		pv = createDefaultPrintVisitor();
	}
	
    public StandardComponents(Jep j) {
        super(j);
        if(numFac==null)
            numFac = createDefaultNumberFactory();
        if(varFac==null)
            varFac = createDefaultVariableFactory();
        if(nodeFac==null)
            nodeFac = createDefaultNodeFactory();
        if(funTab==null)
            funTab = createDefaultFunctionTable();
        if(varTab==null)
            varTab = createDefaultVariableTable(varFac);
        if(opTab==null)
            opTab = createDefaultOperatorTable();
        if(parser==null)
            parser = createDefaultParser();
        if(evaluator==null)
            evaluator = createDefaultEvaluator();
        if(pv==null)
            pv = createDefaultPrintVisitor();
    }

    public static NumberFactory createDefaultNumberFactory() {
        return new DoubleNumberFactory();
    }

    public static VariableFactory createDefaultVariableFactory() {
        return new VariableFactory();
    }

    public static NodeFactory createDefaultNodeFactory() {
        return new NodeFactory();
    }

    public static FunctionTable createDefaultFunctionTable() {
        return new StandardFunctionTable();
    }

    public static VariableTable createDefaultVariableTable(VariableFactory vf) {
        return new StandardVariableTable(vf);
    }

    public static OperatorTableI createDefaultOperatorTable() {
        return new StandardOperatorTable2();
    }

    public static Parser createDefaultParser() {
        return new StandardParser();
    }

    public static Evaluator createDefaultEvaluator() {
        // The default evaluator is FastEvaluator; StandardEvaluator is not chosen here.
        return new FastEvaluator();
    }

    public static PrintVisitor createDefaultPrintVisitor() {
        return new PrintVisitor();
    }

}
