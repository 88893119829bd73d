package com.brarovel.jep.misc;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;

/**
 * lightweight alternative to the {@link ComponentSet} object for storing the core components
 * of {@link Jep}.
 *
 * This differs from ComponentSet in that the various components may be Lightweight instances
 * rather than the actual objects.
 * 
 * This allows a component set to be created from an existing {@link Jep} with some
 * components being their lightweight equivalent.
 * 
 * The variables (or optionally only the constants) are copied into a new instance of the light weight
 * VariableTable. Therefore changes in the variable values are not reflected in the {@link LightWeightComponentSet}
 * nor vice versa. 
 */
public class LightWeightComponentSet extends ComponentSet {

	/**
	 * @param jep Jep instance to copy components from
	 */
	public LightWeightComponentSet(Jep jep) {
		// Components are lightweight instances; the variable table is then pointed at the new
		// variable factory before copying.
		build(jep);
		// Must precede copying so copied variables are created by the new factory.
		varTab.setVariableFactory(varFac);
		// Values are copied, so later changes on either side are not shared.
		varTab.copyVariablesFrom(jep.getVariableTable());
	}
	
	/**
	 * @param jep instance to copy from
	 * @param copyConstants if constants should also be copied
	 */
	public LightWeightComponentSet(Jep jep,boolean copyConstants) {
		build(jep);
		varTab.setVariableFactory(varFac);
		// Without copyConstants the variable table starts empty.
		if(copyConstants)
			varTab.copyConstantsFrom(jep.getVariableTable());
	}	
	
	private void build(Jep jep) {

		setNumberFactory((NumberFactory) jep.getNumberFactory().getLightWeightInstance());
		setVariableFactory((VariableFactory)jep.getVariableFactory().getLightWeightInstance());
		setNodeFactory((NodeFactory) jep.getNodeFactory().getLightWeightInstance());
		setVariableTable((VariableTable)jep.getVariableTable().getLightWeightInstance());
		setFunctionTable((FunctionTable)jep.getFunctionTable().getLightWeightInstance());
		setOperatorTable((OperatorTableI)jep.getOperatorTable().getLightWeightInstance());
		setEvaluator((Evaluator)jep.getEvaluator().getLightWeightInstance());
		
		// parsing and printing are disabled
		setParser(NullParser.NULL_PARSER);
		setPrintVisitor(PrintVisitor.NULL_PRINT_VISITOR);
	}

}
