package com.brarovel.jep;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;
import com.brarovel.jep.standard.StandardComponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The class Jep has been devised in order to achieve two main purposes:
 * firstly it hides the underlying library functionality from the final user,
 * offering an easy-to-use interface for all the basic library functions;
 * secondly, the Jep class provides an easy way to add functionality to the
 * library, for instance user-defined <code>PostfixMathCommandI</code> can be
 * added to the library by just invoking the Jep <i>addFunction</i> method and
 * all the main library functions can be replaced simply by adding new
 * JepComponent objects.
 *
 */
public class Jep implements Serializable
{
	private static final long serialVersionUID = 301L;
	protected NumberFactory numFac;
	protected VariableFactory varFac;
    protected NodeFactory nodeFac;
    protected VariableTable varTab;
    protected FunctionTable funTab;
    protected OperatorTableI opTab;
    protected PrintVisitor pv;
    
    protected transient Node lastRootNode = null;

    protected Parser parser;
    protected Evaluator evaluator;
    
    protected List<JepComponent> additionalComponents = new ArrayList<JepComponent>();
	
	
    /**
	  * <code>implicitMul</code> is an attribute which decides how to parser
	  * handles the multiplication symbol: if set to <code>false</code> then
	  * <i>'*'</i> sign must be explicitly used in every multiplication,
	  * whereas if set to <code>true</code> then parser is able to switch
	  * automatically to a multiplication whenever two variables are
	  * contiguous in the expression.
	  */
    protected boolean implicitMul = true;
    
    /**
     * Allow the use of undeclared variables in expressions.
     * A new variable is created and added to the variable TableI as needed.
     */
    protected boolean allowUndeclared = true;
    
    /**
     * Allow assignments to variables in expressions.
     */
    protected boolean allowAssignment = true;
    
    /**
     * Constructs a Jep object. The underlying classes are chosen using the 
     * default components by invoking the <code>StandardComponents()</code> constructor.
     */
    public Jep()
    {
    	this(new StandardComponents());
    }
    
    
    /**
     * Construct a Jep object with the given components.
     * <code>addDefaultComponents()</code> is called to add any remaining
     * components and <code>reinitializeComponents()</code> is called to set up
     * the Jep object.
     * @param compSet A set of JepComponents to initialize the Jep object with.
     */
    public Jep(ComponentSet compSet)
    {
    	// Delegates to the varargs constructor, so the same default-filling and initialisation
    	// happens as for a bare list of components.
    	this(compSet.getComponents());
    }
    
    /**
     * Construct a Jep object with the given components.
     * <code>addDefaultComponents()</code> is called to add any remaining
     * components and <code>reinitializeComponents()</code> is called to set up
     * the Jep object.
     * @param components JepComponents to initialize the Jep object with.
     */
    public Jep(JepComponent... components)
    {
    	// Each component is routed to its slot by type; a later component of the same type
    	// replaces an earlier one, so the last one in the list wins.
    	for(JepComponent comp:components)
    		setComponentInternal(comp);
    	// Defaults must be filled before reinitializeComponents, because that method calls init on
    	// every core slot and would fail on any slot still null.
    	addDefaultComponents();
    	reinitializeComponents();
	}
    
  
    /**
     * Add/Replace a {@link com.brarovel.jep.JepComponent JepComponent} in the Jep instance.
     * @param component The {@link com.brarovel.jep.JepComponent JepComponent} to be added.
     */
    public void setComponent(JepComponent component)
    {
    	setComponentInternal(component);
    	// Every component is re-initialised, not only the new one, because other components keep
    	// references obtained from this Jep during init.
    	reinitializeComponents();
    }
    
    /**
     * Add/Replace a number of {@link com.brarovel.jep.JepComponent JepComponent}s 
     * in the Jep instance.
     * @param components A number of {@link com.brarovel.jep.JepComponent JepComponent}s.
     */
    public void setComponents(JepComponent... components)
    {
    	for(JepComponent comp:components)
    		setComponentInternal(comp);
    	reinitializeComponents();
    }
    
    /**
     * Add default components for any that are not set.
     */
    protected void addDefaultComponents()
    {
    	if(numFac == null)
    		setComponentInternal(StandardComponents.createDefaultNumberFactory());
    	if(varFac==null)
    		setComponentInternal(StandardComponents.createDefaultVariableFactory());
    	if(nodeFac == null)
    		setComponentInternal(StandardComponents.createDefaultNodeFactory());
    	if(funTab == null)
    		setComponentInternal(StandardComponents.createDefaultFunctionTable());
    	// The default variable table is built with varFac, so the variable factory has to be
    	// resolved above before this line runs.
    	if(varTab == null)
    		setComponentInternal(StandardComponents.createDefaultVariableTable(varFac));
    	if(opTab==null)
    		setComponentInternal(StandardComponents.createDefaultOperatorTable());
    	if(parser==null)
    		setComponentInternal(StandardComponents.createDefaultParser());
    	if(evaluator == null)
    		setComponentInternal(StandardComponents.createDefaultEvaluator());
    	if(pv == null)
    		setComponentInternal(StandardComponents.createDefaultPrintVisitor());
    }
    
    protected void setComponentsInternal(ComponentSet compSet)
    {
    	for(JepComponent comp:compSet.getComponents())
    	{
    		setComponentInternal(comp);
    	}
    }
    
    /**
     * Add a single component.
     * Does not reinitialize any components.
     * @param comp Component to add.
     */
    protected void setComponentInternal(JepComponent comp)
    {
    	// The first matching type wins, so a component implementing several of these interfaces
    	// fills only the earliest slot in this chain.
    	if(comp instanceof NumberFactory)
        	numFac = (NumberFactory) comp;
    	else if(comp instanceof VariableFactory)
    		varFac = (VariableFactory) comp;
    	else if(comp instanceof NodeFactory)
    		nodeFac = (NodeFactory) comp;
    	else if(comp instanceof VariableTable)
    		varTab = (VariableTable) comp;
    	else if(comp instanceof FunctionTable)
    		funTab = (FunctionTable) comp;
    	else if(comp instanceof OperatorTableI)
    		opTab = (OperatorTableI) comp;
    	else if(comp instanceof Parser)
    		parser = (Parser) comp;
    	else if(comp instanceof Evaluator)
    		evaluator = (Evaluator) comp;
    	else if(comp instanceof PrintVisitor)
    		pv = (PrintVisitor) comp;
    	else if(comp instanceof ComponentSubset)
    	{
    		// A subset is flattened recursively, so its parts are slotted exactly as if they had
    		// been passed one by one.
    		ComponentSubset compS = (ComponentSubset) comp;
    		for(JepComponent part : compS.getParts())
    			setComponentInternal(part);
    	}
    	else if(comp != null)
    		additionalComponents.add(comp);
    }
    
    /**
     * Set up all the components that have already been added in the correct order
     */
    public void reinitializeComponents()
    {
    	// Order matters: factories come first, then tables, then the parser, evaluator and
    	// printer, which may look up the components set up before them. NodeFactory, for example,
    	// reads the evaluator and variable table in its init.
    	numFac.init(this);
    	nodeFac.init(this);
    	varFac.init(this);
    	varTab.init(this);
    	funTab.init(this);
    	opTab.init(this);
    	parser.init(this);
    	evaluator.init(this);
    	pv.init(this);
    	// Additional components come last, so their init sees all core components already set up.
    	for(JepComponent comp:additionalComponents)
    		comp.init(this);
    }

    /**
     * Called during deserialization.
     * Re-initializes the set of components.
     * @param stream the stream from which to read.
     * @throws IOException Passed from ObjectInputStream
     * @throws ClassNotFoundException Passed from ObjectInputStream
     */
    private void readObject(ObjectInputStream stream)
		throws IOException, ClassNotFoundException 
	{
	    // The last parse tree is transient and is not restored; it stays null after
	    // deserialisation.
	    stream.defaultReadObject();
	    // The table's link to its factory is re-established before init, so variables created
	    // during reinitialisation use the restored factory.
	    varTab.setVariableFactory(varFac);
	    reinitializeComponents();
    }
    
    /**
     * Returns the number factory associated with this evaluator.
     * @return The number factory associated with this evaluator.
     */
    public NumberFactory getNumberFactory()
    {
    	return numFac;
    }

    /**
     * Returns the node factory associated with this evaluator.
     * @return The node factory associated with this evaluator.
     */
    public NodeFactory getNodeFactory()
    {
    	return nodeFac;
    }

    /**
     * Returns the variable factory.
     * @return The variable factory.
     */
    public VariableFactory getVariableFactory()
    {
    	return varFac;
    }

    /**
     * @return the function table
     */
    public FunctionTable getFunctionTable()
    {
    	return funTab;
    }

    /**
     * @return the operator table
     */
    public OperatorTableI getOperatorTable()
    {
    	return opTab;
    }
    
    /**
     * Returns the variable table.
     * @return The variable table.
     */
    public VariableTable getVariableTable()
    {
    	return varTab;
    }

    /**
     * Returns the parser.
     * @return The parser.
     */
    public Parser getParser()
    {
    	return parser;
    }

    /**
     * Returns the evaluator.
     * @return The evaluator.
     */
    public Evaluator getEvaluator()
    {
    	return evaluator;
    }

    /**
     * Returns the print visitor.
     * @return The print visitor.
     */
    public PrintVisitor getPrintVisitor()
    {
    	return pv;
    }

    /**
     * Returns the list of additional JEP components.
     * @return The list of additional JEP components.
     */
    public List<JepComponent> getAdditionalComponents()
    {
    	// This returns the live list, so changes made by a caller affect which components the next
    	// reinitializeComponents call initialises.
    	return additionalComponents;
    }
    
    /**
     * Returns the first object which is of type cl.
     * @param cl object class.
     * @return Object of type cl, or null if there is none.
     */
    public JepComponent getAdditionalComponent(Class<?> cl)
    {
    	for(JepComponent comp:additionalComponents)
    	{
    		// Matching uses isInstance, so a subclass or implementing class also matches; the
    		// first match in insertion order is returned.
    		if(cl.isInstance(comp))
    			return comp;
    	}
    	return null;
    }
    
    /**
    * Calls addVariable in symbol TableI.
    *
     * @param name variable name.
     * @return The created Variable
     *
    */
    public Variable addVariable(String name)
    {
        return varTab.addVariable(name);
    }


    /**
     * Calls addVariable in symbol TableI with the given value.
     * @param name The variable name
     * @param value The value to set
	 * @throws JepException
     * @return The created Variable
     */
    public Variable addVariable(String name, Object value) throws JepException
    {
        return varTab.addVariable(name, value);
    }

    /**
     * Calls addVariable in symbol TableI, without an exception check.
     * @param name The variable name
     * @param value The value to set
     * @return The variable created or changed, null if adding failed
     */
    public Variable setVariable(String name, Object value)
    {
	    // Any JepException is swallowed, so a caller cannot tell a rejected name or value from any
	    // other failure; both give null.
	    try {
			return addVariable(name,value);
		} catch (JepException e) {
		}
		return null;
    }
    
	
    /**
     * Calls addVariable in symbol TableI with the value wrapped in a Double.
     *
     * @param name variable name
	 * @param value The value to set
	 * @throws JepException
     * @return The created Variable
     *
    */
    public Variable addVariable(String name, double value) throws JepException
    {
        // The primitive is boxed into a Double and passed to the Object overload.
        return addVariable(name,new Double(value));
    }
     


     /**
      * Creates a complex variable, given real and imaginary parts.
      * @throws JepException 
      */
	public Variable addVariable(String name, double re, double im) throws JepException
	{
		return varTab.addVariable(name, new Complex(re,im));
	}

	 /**
	  * Adds a new constant to the variable TableI
	  *
	  * @param name the name of the new constant
	  * @param value the value of the new constant
	 * @throws JepException 
	  *
	  * @return The created Variable
	  */
	 public Variable addConstant(String name,Object value ) throws JepException
	 {
		 return varTab.addConstant(name,value);
	 }

	/**
	 * Tries to add a constant to the symbol table.
	 * Succeeds if the constant does not exist or if it exists and its
	 * current value is equal to its new value.
	 * Fails if the variable name exists and its value is not equal to the
	 * value passed as an argument, or if adding the constant throws an exception.
	 * @param name variable name
	 * @param value value
	 * @return true if succeeded, false otherwise.
	 */
	public boolean tryAddConstant(String name,Object value ) {
		Variable var = varTab.getVariable(name);
		// An existing entry succeeds only when the values are equal, whether it is a variable or a
		// constant, and nothing is changed. A null value throws a NullPointerException here.
		if(var!=null) {
			Object cur = var.getValue();
			return value.equals(cur);
		}
		
		try {
			// doesn't exist so add it but may fail if not legal name or constant
			varTab.addConstant(name,value);
			return true;
		} catch (JepException e) {
			return false;
		}
		 
	 }
	
	/**
	 * Add predefined constants to
	 * the symbol table
	 * 
	 * @return true if all succeed
	 */
	public boolean addStandardConstants() {
        try {
			// If adding "pi" fails, "e" is never attempted; if "e" fails, "pi" stays added, yet
			// false is returned.
			varTab.addConstant("pi", numFac.createNumber(Math.PI));
	        varTab.addConstant("e", numFac.createNumber(Math.E));
	        return true;
		} catch (ParseException e) {
			return false;
		} catch (JepException e) {
			return false;
		}
	}

	/**
	 * Looks up a variable in the variable TableI. If no variable with the
	 * given name exists then null is returned.
	 *
	 * @param name variable name
	 *
	 * @return The variable object (or null if it does not  exist).
	 */
	public Variable getVariable(String name)
	{
		return varTab.getVariable(name);
	}

     /**
      * Returns the value of the variable with the given name.
      * If a variable with the given name does not exist, null is returned.
      */
     public Object getVariableValue(String name)
     {
    	 Variable variable = varTab.getVariable(name);
    	 return variable!=null?variable.getValue():null;
     }

     
 	/**
 	 * Indicates if assignments in expressions are allowed
     */
    public void setAllowAssignment(boolean value)
    {
    	allowAssignment = value;
    	// The assign operator's flag is set to the inverse of the setting. Components are then
    	// re-initialised, so anything that caches operator flags picks up the change.
    	opTab.getAssign().setFlag(Operator.NOT_IN_PARSER, !value);
    	reinitializeComponents();
     }
    
    /**
     * @see #setAllowAssignment(boolean)
     * @return value
     */
    public boolean getAllowAssignment()
    {
    	return allowAssignment;
    }

   /**
    * To allow undeclared variables to be used in expressions
    * (first occurrence creates new variable).
    * By default set to true.
    * @param value value of the flag.
    */
   public void setAllowUndeclared(boolean value)
   {
    	// Unlike setAllowAssignment, this does not reinitialise; NodeFactory reads the flag on
    	// every call, so the change takes effect at once.
    	allowUndeclared = value;
    }
  
    /**
     * @see #setAllowUndeclared(boolean)
     * @return value
     */
    public boolean getAllowUndeclared()
    {
    	return allowUndeclared;
    }

    /**
     * To allow implicit multiplication, By default set to true.
     * @param value value
     */
    public void setImplicitMul(boolean value)
    {
     	// The flag is only stored; components are not re-initialised here.
     	implicitMul = value;
     }
 
    /**
     * Returns the default value of new variables,
     * @return the default value
     */
    public Object getDefaultValue()
    {
		return varFac.getDefaultValue();
	}

	/**
	 * Sets the default value of new variables,
	 * This should be a shared object.
	 * @param defaultValue The default value to set
	 */
	public void setDefaultValue(Object defaultValue)
	{
		varFac.setDefaultValue(defaultValue);
	}
   
    /**
     * @see #setImplicitMul(boolean)
     * @return value
     */
    public boolean getImplicitMul()
    {
    	return implicitMul;
    }
     
  
    /**
     * Adds a new function to the function table.
     *
     * @param name The name of the function.
     * @param pfmc The function code.
     * @return old function
     */
    public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc)
    {
    	return funTab.addFunction(name, pfmc);
    }
       
    /**
     * Gets the result of the last parser in the form of a Node.
     * @return The node
     */
    public Node getLastRootNode()
    {
        return lastRootNode;
    }

    /**
     * Parses an expression, the tree can then be evaluated using evaluate() or
     * printed. The parse tree is returned from any intermediate operations to 
     * allow chaining.
     * 
     * @param expr the expression to be parsed.
     * @return The root node of the tree.
     * @throws ParseException 
     */
    public Node parse(Reader expr) throws ParseException 
    {
    	// The tree is remembered so that the no-argument evaluate, print and toString methods act
    	// on the most recent parse.
    	lastRootNode = parser.parse(expr);
    	return lastRootNode;
    }

    /**
     * Parses an expression, the tree can then be evaluated using
     * evaluate() or printed.
     *
     * @param expr the expression to be parsed.
     * @return The root node of the tree.
     * @throws ParseException 
     */
    public Node parse(String expr) throws ParseException 
    {
    	return parse(new StringReader(expr));
    }


	/**
	 * Initialises multiple parse without creating a new parser.
	 * @see #continueParsing()
	 * @param input string
	 */
	public void initMultiParse(String input)
 {
		parser.restart(new java.io.StringReader(input));
	}

	/**
	 * Initialises multiple parse without creating a new parser.
	 * @see #continueParsing()
	 * @param input A reader
	 */
	public void initMultiParse(Reader input)
	{
		parser.restart(input);
	}
	
	/**
	 * Continue parsing from a previous initMultiParse().
	 * This allows multiple expressions to be parsed and evaluated after a single
	 * initMultiParse().
	 * 
	 * @see #initMultiParse
	 * @return The root node of the parse tree.
	 * @throws ParseException 
	 */
	public Node continueParsing() throws ParseException
	{
		return parser.continueParse();
	}
	
	
    /**
     * Evaluates the expression, being last parser.
     * Numbers are converted to double, booleans to 1.0 or 0.0.
     *
     * @return The current value of the expression
     * @throws EvaluationException
     */
     public double evaluateD() throws EvaluationException
     {
    	 // If nothing has been parsed, evaluate returns null and the toString call below throws a
    	 // NullPointerException instead of an EvaluationException.
    	 Object result = evaluate(lastRootNode);
    	 if(result instanceof Number) 
    		 return ((Number)result).doubleValue();
    	 if(result instanceof Boolean)
    		 return ((Boolean)result).booleanValue()?1.0:0.0;
    	 throw new EvaluationException(MessageFormat.format(
    			 JepMessages.getString("Jep.ResultCouldNotBeConvertedToDoubleType"), result.toString()));
     }

     
     /**
      * Evaluates the most recently parsed tree; the result is null if nothing has been parsed.
      */
     public Object evaluate() throws EvaluationException
     {
    	 return evaluate(lastRootNode);
     }
     
    /**
     * Evaluates a node.
     *
     * @param node The Node to be evaluated.
     * @return The current value of the expression represented by the node, or null if node is null.
     * @throws EvaluationException
     */
     public Object evaluate(Node node) throws EvaluationException
     {
         // A null node gives null rather than an exception, so callers must be prepared for a null
         // result.
         if (node != null)
         {
         	Object result = evaluator.evaluate(node);
         	return result;
         }
         return null;
     }

     /**
      * Prints the given node to the given stream.
      *
     */
     public void print(Node node,PrintStream out)
     {
     	pv.print(node, out);
     }

     /**
      * Prints the given node. Output can be set, but
      * by default it is System.out.
      *
     */
     public void print(Node node)
     {
     	pv.print(node);
     }

     
     /**
      * Prints the last parser result.
      *
      */
     public void print()
     {
     	pv.print(lastRootNode);
     }


     /**
      * Prints the given node, followed by a newline.
      * @param out output stream.
     */
     public void println(Node node,PrintStream out)
     {
     	pv.println(node,out);
     }


     /**
      * Prints the given node, followed by a newline.
      * Output can be set, but by default it is System.out.
      *
     */
     public void println(Node node)
     {
     	pv.println(node);
     }


     /**
      * Prints the last result, followed by a newline.
      *
      */
     public void println()
     {
     	pv.println(lastRootNode);
     }

     
     /**
      * Returns the given node as a String.
      *
      * @return The string representation of the node.
     */
     public String toString(Node node)
     {
         return pv.toString(node);
     }


     /**
      * Returns the expression being last parser, as a String.
      *
      * @return The string representation of the last parsed expression.
     */
     public String rootNodeToString()
     {
         return pv.toString(lastRootNode);
     }
}
