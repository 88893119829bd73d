package com.brarovel.jep.reals;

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
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.parser.StandardParser;
import com.brarovel.jep.standard.DoubleNumberFactory;
import com.brarovel.jep.standard.FastEvaluator;
import com.brarovel.jep.standard.StandardOperatorTable2;

/**
 * A class containing a component set for use with real numbers only (no complex
 * numbers).
 * <p>
 * The RealXXX classes are wrapper classes where we have written efficient
 * versions for use with real numbers. You can use <code>setFunctionTable</code>,
 * <code>setOperatorTable</code> to replace these classes if desired.
 *
 */
public class RealComponents extends ComponentSet {

	/**
	 * Create a component set.
	 * CreateXXX functions are called for each component.
	 */
  public RealComponents() {
    numFac = createDefaultNumberFactory();
    varFac = createDefaultVariableFactory();
    nodeFac = createDefaultNodeFactory();
    funTab = createDefaultFunctionTable();
    // The variable table is built from varFac, so this line must stay after the variable factory
    // is created.
    varTab = createDefaultVariableTable(varFac);
    opTab = createDefaultOperatorTable();
    parser = createDefaultParser();
    evaluator = createDefaultEvaluator();
    pv=createDefaultPrintVisitor();
  }

  /**
   * Initialise after components are set.
   */
  public RealComponents(Jep j) {
	  super(j);
	  // Only components still null after super(j) get a default, so components taken from the
	  // given Jep are kept.
	  if (numFac == null) numFac = createDefaultNumberFactory();
	  if (varFac == null) varFac = createDefaultVariableFactory();
	  if (nodeFac == null) nodeFac = createDefaultNodeFactory();
	  if (funTab == null) funTab = createDefaultFunctionTable();
	  // Must follow the variable factory line, since a null varFac would be passed into the table.
	  if (varTab == null) varTab = createDefaultVariableTable(varFac);
	  if (opTab == null) opTab = createDefaultOperatorTable();
	  if (parser == null) parser = createDefaultParser();
	  if (evaluator == null) evaluator = createDefaultEvaluator();
	  if (pv==null) pv=createDefaultPrintVisitor();
  }

  public static NumberFactory createDefaultNumberFactory() {
	return new DoubleNumberFactory();  
  }
  
  /**
   * @return a VariableFactory
   */
  public static VariableFactory createDefaultVariableFactory() {
	  return new VariableFactory();
  }

  public static NodeFactory createDefaultNodeFactory() {
		return new NodeFactory();
  }

  public static FunctionTable createDefaultFunctionTable() {
	  return new RealFunctionTable();	
  }

public static VariableTable createDefaultVariableTable(VariableFactory vf) {
	return new RealVariableTable(vf);
}

public static OperatorTableI createDefaultOperatorTable() {
	// Built fresh on each call, so every component set gets its own operator table.
	StandardOperatorTable2 ot =  new StandardOperatorTable2();
	// The power operator gets a Power built with true, the same kind of instance that
	// RealFunctionTable registers as "pow", so "x^y" and "pow(x,y)" agree.
	ot.getPower().setPFMC(new Power(true));
	return ot;
}

public static Parser createDefaultParser() {
	return new StandardParser();
}

public static Evaluator createDefaultEvaluator() {
	return new FastEvaluator();
}
  
public static PrintVisitor createDefaultPrintVisitor() {
	return new PrintVisitor();
}

}
