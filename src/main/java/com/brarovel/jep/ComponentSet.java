package com.brarovel.jep;

import java.util.List;

/**
 * A set of components.
 * This class allows components to be added at will and provides 
 * convenience methods to facilitate the building of Jep objects.
 * 
 */
public class ComponentSet {
	protected NumberFactory numFac;
	protected VariableFactory varFac;
	protected NodeFactory nodeFac;
	protected VariableTable varTab;
	protected FunctionTable funTab;
	protected OperatorTableI opTab;
	protected Parser parser;
	protected Evaluator evaluator;
	protected PrintVisitor pv;
	protected JepComponent[] auxComps = new JepComponent[0];
	
	/**
	 * Creates a new component set containing no components.
	 */
	public ComponentSet() {}
	
	/**
	 * Creates a new component set containing the various components
	 * from the supplied Jep
	 * @param j the Jep containing components
	 */
	public ComponentSet(Jep j) {
		numFac = j.getNumberFactory();
		varFac = j.getVariableFactory();
		nodeFac = j.getNodeFactory();
		varTab = j.getVariableTable();
		funTab = j.getFunctionTable();
		opTab = j.getOperatorTable();
		parser = j.getParser();
		evaluator = j.getEvaluator();
		pv = j.getPrintVisitor();
		List<JepComponent> list = j.getAdditionalComponents();
		// toArray reuses the empty field array only as a type hint; a non-empty list gets a fresh
		// array sized to the list, so auxComps always holds exactly the listed additional
		// components.
		auxComps = list.toArray(auxComps);
	}
	
	/**
	 * Creates a new component object initialised with the 
	 * component in the array. 
	 * @param components the set of components
	 */
	public ComponentSet(JepComponent[] components)
	{
		addComponents(components);
	}


	/**
	 * Adds the set of components to this object.  This expects only one of
	 * each type of component, if more than one of the same type is supplied
	 * only the last will be used. 
	 * Components of unrecognised types are added as auxiliary components.
	 * Aggregate component are instances of the {@link ComponentSubset} class
	 * @param components the set of components to be added.
	 */
	public void addComponents(JepComponent[] components)
	{
		// The order of the instanceof tests matters: a component implementing several of these
		// types is stored only under the first one that matches, and later elements of the same
		// type overwrite earlier ones.
		for(JepComponent comp : components) {
			if(comp instanceof NumberFactory) {
				numFac = (NumberFactory) comp;
			}
			else if(comp instanceof VariableFactory) {
				varFac = (VariableFactory) comp;
			}
			else if(comp instanceof NodeFactory) {
				nodeFac = (NodeFactory) comp;
			}
			else if(comp instanceof VariableTable) {
				varTab = (VariableTable) comp;
			}
			else if(comp instanceof FunctionTable) {
				funTab = (FunctionTable) comp;
			}
			
			else if(comp instanceof OperatorTableI) {
				opTab = (OperatorTableI) comp;
			}
			
			else if(comp instanceof Parser) {
				parser = (Parser) comp;
			}
			
			else if(comp instanceof Evaluator) {
				evaluator = (Evaluator) comp;
			}
			
			else if(comp instanceof PrintVisitor) {
				pv = (PrintVisitor) comp;
			}
			
			// if this is a sub-set then process recursively
			else if(comp instanceof ComponentSubset) {
				// A subset is expanded in place, so its parts obey the same last-one-wins rule,
				// mixed in order with the surrounding components.
				addComponents(((ComponentSubset)comp).getParts());
			}
			else {
				// Anything not recognised above, including a null element, falls through to here
				// and is appended to the auxiliary components.
				addAuxComponent(comp);
			}
		}
	}
	
	/**
	 * @return all the components as an array of JepComponent
	 */
	public JepComponent[] getComponents() {
		// Base components come first, then auxiliaries in the order they were added; with none set
		// the result has nine null entries.
		JepComponent[] base = getBaseComponents();
		JepComponent[] res = new JepComponent[base.length + auxComps.length];
		System.arraycopy(base, 0, res, 0, base.length);
		System.arraycopy(auxComps, 0, res, base.length, auxComps.length);
		return res;
	}
	
	/**
	 * @return the main (non auxillary) components
	 */
	public JepComponent[] getBaseComponents() {
		// The order is fixed, and slots never set are returned as null entries, so callers must
		// allow for nulls in the result.
		return new JepComponent[] {
				numFac, varFac, nodeFac, varTab, funTab, 
				opTab, parser, evaluator, pv };
	}
	
	/**
	 * @return the set of auxiliary components
	 */
	public JepComponent[] getAuxComponents() {
		// This is the live array, not a copy, so writing to its elements changes this set.
		return auxComps;
	}
	
	/**
	 * @return the NumberFactory component
	 */
	public NumberFactory getNumberFactory() {
		return numFac;
	}
	
	/**
	 * @return the NodeFactory component
	 */
	public NodeFactory getNodeFactory() {
		return nodeFac;
	}

	/**
	 * @return the VariableFactory component
	 */
	public VariableFactory getVariableFactory() {
			return varFac;
	}

	/**
	 * @return the VariableTable component
	 */
	public VariableTable getVariableTable() {
			return varTab;
	}

	/**
	 * @return the FunctionTable component
	 */
	public FunctionTable getFunctionTable() {
			return funTab;
	}

	/**
	 * @return the OperatorTable component
	 */
	public OperatorTableI getOperatorTable() {
			return opTab;
	}

	/**
	 * @return the Parser component
	 */
	public Parser getParser() {
			return parser;
	}

	/**
	 * @return the Evaluator component
	 */
	public Evaluator getEvaluator() {
			return evaluator;
	}

	/**
	 * @return the PrintVisitor component
	 */
	public PrintVisitor getPrintVisitor() {
			return pv;
	}

	/**
	 * Sets the NodeFactory component
	 * @param nodeFac the component to set
	 */
	public void setNodeFactory(NodeFactory nodeFac) {
		this.nodeFac = nodeFac;
	}

	/**
	 * Sets the NumberFactory component
	 * @param numFac the component to set
	 */
	public void setNumberFactory(NumberFactory numFac) {
		this.numFac = numFac;
	}

	/**
	 * Sets the VariableFactory component
	 * @param varFac the component to set
	 */
	public void setVariableFactory(VariableFactory varFac) {
		this.varFac = varFac;
	}

	/**
	 * Sets the FunctionTable components
	 * @param funTab the component to set
	 */
	public void setFunctionTable(FunctionTable funTab) {
		this.funTab = funTab;
	}

	/**
	 * Sets the VariableTable component
	 * @param varTab the component to set
	 */
	public void setVariableTable(VariableTable varTab) {
		this.varTab = varTab;
	}

	/**
	 * Sets the operator table component
	 * @param operatorTableI the component to set 
	 */
	public void setOperatorTable(OperatorTableI operatorTableI) {
		this.opTab = operatorTableI;
	}

	/**
	 * Sets the evaluator component
	 * @param evaluator the component to set
	 */
	public void setEvaluator(Evaluator evaluator) {
		this.evaluator = evaluator;
	}

	/**
	 * Sets the parser component
	 * @param parser the component to set
	 */
	public void setParser(Parser parser) {
		this.parser = parser;
	}

	/**
	 * Sets the PrintVisitor component
	 * @param pv the component to set
	 */
	public void setPrintVisitor(PrintVisitor pv) {
		this.pv = pv;
	}

	/**
	 * @param comp the auxiliary component to add
	 */
	public void addAuxComponent(JepComponent comp) {
		// Each addition copies the whole array into one a slot longer, so adding n components one
		// at a time costs time proportional to n squared.
		JepComponent[] tmp = new JepComponent[auxComps.length +1];
		System.arraycopy(auxComps,0,tmp,0,auxComps.length);
		tmp[auxComps.length] = comp;
		auxComps = tmp;
	}
	
	/**
	 * @return the auxComps
	 */
	public JepComponent[] getAuxComps() {
		return auxComps;
	}

	/**
	 * @param auxComps the auxComps to set
	 */
	public void setAuxComps(JepComponent[] auxComps) {
		this.auxComps = auxComps;
	}
	
}
