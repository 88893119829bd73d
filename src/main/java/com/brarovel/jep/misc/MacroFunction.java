package com.brarovel.jep.misc;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.walkers.SubstitutionVisitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * An instance of this class represents a user defined function.
 * For example:
 * <code>
 *  MacroFunction mf = new MacroFunction("f",new String[]{"x","t"},"exp(-x)*sin(2*t)");
 *  mf.init(jep);
 *  jep.getFunctionTable().addFunction("f",mf);
 * </code>
 * <p>
 * Macro functions are initialised by creating new Variables
 * and an instance of the lightweight {@link Evaluator} class.
 * The input expression is then parsed and the parameter names
 * are substituted with internal variable names.
 * <p>
 * When evaluated the arguments (on the stack) are then
 * popped one by one and placed in the corresponding variables
 * and the evaluator is evaluated on the node.
 * <p>
 * The node returned by {@link #getTopNode()} is shared, so routines
 * which modify it will change the behaviour of this function
 * unless the node tree is first copied.
 */
public class MacroFunction extends PostfixMathCommand implements JepComponent {


	private static final long serialVersionUID = 300L;
	/**
	 * Number of declared parameters
	 */
	private final int nParam;
	/**
	 * name of parameters as declared in the function
	 */
	private final String[] varNames;
	/**
	 * expression to be evaluated
	 */
	private final String expression;
	/**
	 * Root node of expression tree
	 */
	protected transient Node topNode;

	/**
	 * private lightweight Evaluator
	 */
	private transient Evaluator ev;

	/**
	 * variables used
	 */
	private transient Variable [] vars;

	/**
	 * Includes a reference to the parent jep instance.
	 * 
	 * @param jep a jep instance
	 * @param funName name of instance
	 * @param parameters names of parameters
	 * @param expression the expression used to generate the node
	 */
	public MacroFunction(Jep jep, String funName,	String[] parameters, String expression) {
		// Delegates to the uninitialised constructor, then initialises against the given Jep.
		this(funName, parameters, expression);
		init(jep);
	}

	/**
	 * Includes a reference to the parent jep instance.
	 * 
	 * @param jep a jep instance
	 * @param funName name of instance
	 * @param parameter name of parameter
	 * @param expression the expression used to generate the node
	 */
	public MacroFunction(Jep jep, String funName,	String parameter, String expression) {
		// Single-parameter form; sets the fields directly rather than delegating.
		numberOfParameters = 1;
		name = funName;
		this.varNames = new String [1];
		varNames[0]=parameter;
		this.expression = expression;
		this.nParam=1;
		vars = new Variable[nParam];
		init(jep);
	}

	/**
	 * Does not initialise the macro function instance. 
	 * The init method has to be called by the user before evaluation.
	 * 
	 * @param funName name of instance
	 * @param parameters names of parameters
	 * @param expression the expression used to generate the node
	 */
	public MacroFunction(String funName, String[] parameters,
			                    String expression) {
		this.nParam = parameters.length;
		numberOfParameters = nParam;
		name = funName;
		varNames = parameters.clone();
		this.expression = expression;
		// Variables are filled by init; until then run reports that init must be called.
		vars = new Variable[nParam];
	}

	
	/**
	 * Creates the evaluator and parameter variables from the given Jep instance
	 * and parses the expression. Must be called before evaluation.
	 */
	@Override
	public void init(Jep j) {
		// create lightweight evaluator from the given jep instance.
		ev = (Evaluator)j.getEvaluator().getLightWeightInstance();
		ev.init(j);

		String expr = expression;

		// substitute names with variables
		String newNames[] = new String[varNames.length];
		for(int i=0; i<nParam; i++) {
			// Parameters become variables named "f::x" for function f, parameter x, so they do not
			// collide with user variables of the same name.
			newNames[i] = name + "::" + varNames[i];
			// These variables are added to the Jep's own variable table.
			vars[i] = j.addVariable(newNames[i]);
		}

		Node node;
		try {
			node = j.parse(expr);
			SubstitutionVisitor sv = new SubstitutionVisitor(j);
			// Parameter names in the parsed tree are replaced by the internal "f::x" variables.
			topNode = sv.substitute(node, varNames, newNames);
		} catch (ParseException e) {
			// A bad expression surfaces as an unchecked exception, including from the Jep
			// constructors.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		// topNode is transient, so a deserialised instance must call init again.
		if(topNode==null)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("misc.MacroFunction.InitMethodMustBeCalledBeforeEvaluation"), getName()));
		// set the parameters from the stack
		for(int i=nParam-1; i>=0; i--) {
			vars[i].setValue(stack.pop());
		}
		// The result depends on shared variables, so concurrent calls on one instance interfere.
		Object res = ev.eval(topNode);
		stack.push(res);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Restores the array lost by transient; its entries stay null until init runs.
		vars = new Variable[nParam];
	}

	/**
	 * @return root node of expression tree
	 */
	public Node getTopNode() {
		// Shared, not copied; changing it changes this function.
		return topNode;
	}

	/**
	 * @return copy of the names of the parameter variables
	 */
	public String [] getParameterNames() {
		return varNames.clone();
	}

	/**
	 * @return array of variables used by this function
	 */
	public Variable [] getVars() { return vars; }

	@Override
	public String toString() {
		// Formats like "f(x,t):=exp(-x)*sin(2*t)".
		StringBuilder sb = new StringBuilder(name);
		sb.append("(");
		for(int i=0; i<nParam; i++) {
			if(i>0) sb.append(",");
			sb.append(varNames[i]);
		}
		sb.append("):=");
		sb.append(expression);
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// Returns null: no lightweight form is offered.
		return null;
	}

}
