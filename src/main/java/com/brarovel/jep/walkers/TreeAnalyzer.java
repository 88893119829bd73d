package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Performs postfix walks with analysis of the expression recording
 * number of nodes, tree depth, occurrences of operators, functions, variables, and constants.
 * 
 */
public class TreeAnalyzer extends PostfixTreeWalker {
	
	/** The variables. */
	Map<Variable,Integer> variables = new TreeMap<>(new VariableComparitor());
	
	/** The functions. */
	Map<String,Integer> functions = new TreeMap<>();
	
	/** The operators. */
	Map<Operator,Integer> operators = new HashMap<>();
	
	/** The constants. */
	Map<Object,Integer> constants = new HashMap<>();
	
	/** The maximum depth. */
	int maxDepth = 0;
	
	/** The number of nodes. */
	int numNodes = 0;
	
	/** The total number of functions. */
	int numFuns = 0;
	
	/** The total number of operators. */
	int numOps = 0;
	
	/** The total number of variable nodes. */
	int numVars = 0;
	
	/** The total number of constant nodes. */
	int numConst = 0;
	
	/**
	 * Instantiates a new tree analyzer.
	 * 
	 * @param n The node.
	 * @throws JepException If an error occurs.
	 */
	public TreeAnalyzer(Node n) throws JepException {
		// Counts build up across walks; a second analyze on the same instance adds to the existing
		// totals.
		walk(n);
	}

	/**
	 * Instantiates a new tree analyzer.
	 */
	public TreeAnalyzer() { }
	
	/**
	 * Analyse.
	 * 
	 * @param n The node.
	 * @throws JepException  If an error occurs.
	 */
	public void analyze(Node n) throws JepException {
		walk(n);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(
				MessageFormat.format(
						JepMessages.getString("walkers.TreeAnalyzer.NodesDepth"),				 //$NON-NLS-1$
						numNodes,maxDepth));
		sb.append(MessageFormat.format(
				JepMessages.getString("walkers.TreeAnalyzer.Variables"), //$NON-NLS-1$
				numVars));
		int i = 0;
		for(Map.Entry<Variable, Integer> me: variables.entrySet()) {
			if(i++ >0) {
				sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			}
			sb.append(MessageFormat.format(
					JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),  //$NON-NLS-1$
					me.getKey().getName(), me.getValue()));
		}
		sb.append(MessageFormat.format(
				JepMessages.getString("walkers.TreeAnalyzer.Functions"), //$NON-NLS-1$
				numFuns));
		i = 0;
		for(Map.Entry<String, Integer> me: functions.entrySet()) {
			if(i++ >0) {
				sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			}
			sb.append(MessageFormat.format(
					JepMessages.getString("walkers.TreeAnalyzer.NameNumber"), //$NON-NLS-1$
					me.getKey(), me.getValue()));
		}
		i = 0;
		sb.append(MessageFormat.format(
				JepMessages.getString("walkers.TreeAnalyzer.Operators"), //$NON-NLS-1$
				numOps));
		// Operators are held in a HashMap, so their order in this output is not fixed, unlike
		// variables and functions.
		for(Map.Entry<Operator, Integer> me: operators.entrySet()) {
			if(i++ >0) sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			sb.append(MessageFormat.format(
					JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),  //$NON-NLS-1$
					me.getKey().getName(), me.getValue()));
		}

		sb.append(MessageFormat.format(
				JepMessages.getString("walkers.TreeAnalyzer.Constants"), //$NON-NLS-1$
				numConst));
		i = 0;
		for(Map.Entry<Object,Integer> me: constants.entrySet()) {
			if(i++ >0) {
				sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			}
			sb.append(MessageFormat.format(
					JepMessages.getString("walkers.TreeAnalyzer.NameNumber"), //$NON-NLS-1$
					me.getKey(), me.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Summary.
	 * 
	 * @return A brief summary.
	 */
	public String summary() {
		StringBuilder sb = new StringBuilder(
				MessageFormat.format(
						JepMessages.getString("walkers.TreeAnalyzer.SummaryString"),  //$NON-NLS-1$
						numNodes,maxDepth,variables.size(),numVars,functions.size(),numFuns,operators.size(),numOps,constants.size(),numConst));
		return sb.toString();
	}
	
	/**
	 * The Class VariableComparitor.
	 * This is used to ensure that the order of the variables is predictable, by sorting by alphabetic order.
	 */
	static class VariableComparitor implements Comparator<Variable>, Serializable {

		/** The serial version UID. */
		private static final long serialVersionUID = 330L;

		@Override
		public int compare(Variable o1, Variable o2) {
			return o1.getName().compareTo(o2.getName());
		}
		
	}
	
	@Override
	protected void visit(ASTFunNode node, int nchildren, int depth) {
		numNodes++;
		numFuns++;
		// Depth is the one supplied by the walker for this node; the maximum over all nodes gives
		// the tree depth.
		maxDepth = depth>maxDepth?depth:maxDepth;
		Integer count = functions.get(node.getName());
		count = count==null?1:count+1;
		functions.put(node.getName(), count);
	}

	@Override
	protected void visit(ASTOpNode node, int nchildren, int depth) {
		numNodes++;
		numOps++;
		maxDepth = depth>maxDepth?depth:maxDepth;
		Integer count = operators.get(node.getOperator());
		count = count==null?1:count+1;
		operators.put(node.getOperator(), count);
	}

	@Override
	protected void visit(ASTVarNode node, int nchildren, int depth) {
		numNodes++;
		numVars++;
		maxDepth = depth>maxDepth?depth:maxDepth;
		Integer count = variables.get(node.getVar());
		count = count==null?1:count+1;
		variables.put(node.getVar(), count);
	}

	@Override
	protected void visit(ASTConstant node, int nchildren, int depth) {
		numNodes++;
		numConst++;
		maxDepth = depth>maxDepth?depth:maxDepth;
		// Constants are keyed by value equality, so two nodes with the value 2.0 give one entry
		// with count 2.
		Integer count = constants.get(node.getValue());
		count = count==null?1:count+1;
		constants.put(node.getValue(), count);
	}

	/**
	 * Gets the max depth.
	 * 
	 * @return  the maximum depth of the tree
	 */
	public int getMaxDepth() {
		return maxDepth;
	}

	/**
	 * Gets the total number of constants.
	 * This is different from the number of unique constants
	 * .
	 * @return The total number of constants.
	 */
	public int getNumConst() {
		return numConst;
	}
	
	/**
	 * Gets the total number of functions.
	 * This is different from the number of unique functions.
	 * 
	 * @return The number of functions.
	 */
	public int getNumFunctions() {
		return numFuns;
	}

	/**
	 * Gets the number of nodes.
	 * 
	 * @return The number of nodes.
	 */
	public int getNumNodes() {
		return numNodes;
	}

	/**
	 * Gets the total number of operators.
	 * This is different from unique operators.
	 * 
	 * @return The number of operators.
	 */
	public int getNumOperators() {
		return numOps;
	}

	/**
	 * Gets the total number of variable nodes.
	 * This is different from the unique variable names.
	 * 
	 * @return The number of variable nodes.
	 */
	public int getNumVariables() {
		return numVars;
	}

	/**
	 * Gets the number of unique variable names.
	 * 
	 * @return The number of unique names.
	 */
	public int getNumUniqueVariables() {
		return variables.size();
	}
	
	/**
	 * The operators used.
	 * 
	 * @return  the operators
	 */
	public Map<Operator,Integer> getOperators() {
		// The live maps are returned, so changes made by callers alter this analyzer's counts.
		return operators;
	}

	/**
	 * The variables used.
	 * 
	 * @return the variables
	 */
	public Map<Variable,Integer> getVariables() {
		return variables;
	}

	/**
	 * Gets the variable names in an array.  
	 * @return array of unique variable names
	 */
	public String[] getVariableNames() {
		String res[] = new String[variables.size()];
		int i=0;
		for(Variable v : variables.keySet()) {
			res[i++]=v.getName();
		}
		// The keys already come out in name order, so this sort adds nothing for distinct names
		// but guarantees the order.
		Arrays.sort(res);
		return res;
	}
	/**
	 * The functions used.
	 * 
	 * @return the functions
	 */
	public Map<String,Integer> getFunctions() {
		return functions;
	}

	/**
	 * The constants used.
	 * 
	 * @return the constants
	 */
	public Map<Object,Integer> getConstants() {
		return constants;
	}
	
	/**
	 * Merge.
	 * 
	 * @param ta The TreeAnalyzer to be merged with this one.
	 */
	public void merge(TreeAnalyzer ta) {
		for(Map.Entry<Variable, Integer> me:ta.variables.entrySet()) {
			Integer count = variables.get(me.getKey());
			// Counts are added, so merging analyzers with x:2 and x:3 gives x:5.
			count = (count==null?0:count)+me.getValue();
			variables.put(me.getKey(), count);
		}

		for(Map.Entry<String, Integer> me:ta.functions.entrySet()) {
			Integer count = functions.get(me.getKey());
			count = (count==null?0:count)+me.getValue();
			functions.put(me.getKey(), count);
		}
		
		for(Map.Entry<Operator, Integer> me:ta.operators.entrySet()) {
			Integer count = operators.get(me.getKey());
			count = (count==null?0:count)+me.getValue();
			operators.put(me.getKey(), count);
		}
		
		for(Map.Entry<Object, Integer> me:ta.constants.entrySet()) {
			Integer count = constants.get(me.getKey());
			count = (count==null?0:count)+me.getValue();
			constants.put(me.getKey(), count);
		}
		// Depth takes the larger of the two values, while node counts are summed; for example
		// depths 3 and 5 give 5.
		maxDepth = ta.maxDepth>maxDepth?ta.maxDepth:maxDepth;
		numConst += ta.numConst;
		numFuns += ta.numFuns;
		numNodes += ta.numNodes;
		numOps += ta.numOps;
		numVars += ta.numVars;
	}
}
