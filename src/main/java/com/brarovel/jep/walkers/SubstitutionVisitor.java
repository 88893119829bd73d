package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * The Class SubstitutionVisitor.
 * A Visitor to substitute an expression in for a variable.
 */
public class SubstitutionVisitor extends DoNothingVisitor {

	/** The version UID. */
	private static final long serialVersionUID = 340L;
	
	/** The substitution operator. */
	protected Operator assign;
	
	/** Deep copy visitor.
	 * This is used to ensure the each instance of the substitution 
	 * is unique.
	 */
	protected DeepCopyVisitor dcv;

	/** The names of variables to be replaced. */
	private String[] names;
	
	/** The replacement nodes. */
	private Node[] replacements;

	/**
	 * Constructing a substitution visitor.
	 * 
	 * @param j The Jep instance.
	 */
	public SubstitutionVisitor(Jep j) {
		super(j);
		// The assignment operator is what substitute uses to recognise equations of the form
		// name=expression.
		assign = ot.getAssign();
		dcv = new DeepCopyVisitor(j);
	}

	/**
	 * Instantiates a new substitution visitor.
	 */
	public SubstitutionVisitor() {
		// The no-argument form leaves assign unset until init is called with a Jep.
		dcv = new DeepCopyVisitor();
	}

	@Override
	public void init(Jep j) {
		super.init(j);
		assign = ot.getAssign();
		dcv.init(j);	
	}
	
	/**
	 * Substitute an expression for an equation expressed as a node.
	 * The equation should be of the form <code>varName=expression</code>
	 * 
	 * @param orig The expression
	 * @param sub The substitution
	 * @return The expression with the substitution made.
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, Node sub) throws ParseException {
		// Only a two-child node built with this Jep's assignment operator and with a variable on
		// the left is accepted; anything else raises the same ParseException.
		if(sub.jjtGetNumChildren() ==2 && sub instanceof ASTOpNode) {
			if(((ASTOpNode)sub).getOperator()==assign) {
				Node var = sub.jjtGetChild(0);
				if(!(var instanceof ASTVarNode)) {
					throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
				}
				return substitute(orig, ((ASTVarNode)var).getName(), sub.jjtGetChild(1));
			}
		}	
		throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
	}

	/**
	 * Substitute using a set of equations, each of the form <code>varName=expression</code>.
	 * 
	 * @param orig The expression
	 * @param subs The substitutions
	 * @return The expression with the substitutions made.
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, Node[] subs) throws ParseException {
		String varNames[] = new String[subs.length];
		Node replacements[] = new Node[subs.length];
		for(int i=0; i<subs.length; i++) {
			Node sub = subs[i];
			if(sub.jjtGetNumChildren() ==2 && sub instanceof ASTOpNode) {
				if(((ASTOpNode)sub).getOperator()==assign) {
					Node var = sub.jjtGetChild(0);
					if(!(var instanceof ASTVarNode)) {
						throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
					}
					varNames[i] = ((ASTVarNode)var).getName();
					replacements[i] = sub.jjtGetChild(1);
				}else {
					throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
				}
			}else {
				throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
			}
		}	
		// Every entry must be a valid equation before any substitution is done, so one bad entry
		// fails the whole call.
		return substitute(orig, varNames, replacements);
	}

	/**
	 * Substitute an expression for a variable.
	 * 
	 * @param orig the  expression to recurse
	 * @param varName name of the variable to substitute for
	 * @param replacement expression to replace variable with
	 * @return Original expression with variable replaced
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, String varName, Node replacement) throws ParseException {
		// State for visit is held in fields, so one instance must not run two substitutions at the
		// same time.
		this.names = new String[] { varName };
		this.replacements = new Node[] { replacement };
		try {
			Node res = visitNode(orig, null);
			return res;
		} catch (ParseException e) {
			throw e;
		} catch (JepException e) {
			// Other JepExceptions are wrapped so callers only need to handle ParseException.
			throw new ParseException(e);
		}
	}

	/**
	 * Substitute an expression for a set of variables.
	 * Substitution is done according to the indices 
	 * so the first element of varNames will be replaced by the first element of replacements.
	 * 
	 * @param orig the  expression to recurse
	 * @param varNames the names of the variable to substitute for
	 * @param replacements the expressions to replace variable with
	 * @return Original expression with variable replaced
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, String[] varNames, Node[] replacements) throws ParseException {
		// Arrays are matched by index; if replacements is shorter than varNames, matching a later
		// name throws an index error.
		this.names = varNames;
		this.replacements = replacements;
		try {
			Node res = visitNode(orig, null);
			return res;
		} catch (ParseException e) {
			throw e;
		} catch (JepException e) {
			throw new ParseException(e);
		}
	}

	/**
	 * Like {@link #substitute(Node, String[], Node[])} but replace for values.
	 * 
	 * @param orig the  expression to recurse
	 * @param varNames the names of the variable to substitute for
	 * @param values the values to replace variable with
	 * @return Original expression with variable replaced
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, String[] varNames, Object[] values) throws ParseException {
		Node replacements[] = new Node[values.length];
		for(int i=0; i<values.length; i++) {
			replacements[i]=nf.buildConstantNode(values[i]);
		}
		return substitute(orig, varNames, replacements);
	}

	/**
	 * Like {@link #substitute(Node, String, Node)} but replace for a value.
	 * 
	 * @param orig The original expression to recurse.
	 * @param varName The name of the variable to substitute for.
	 * @param value the value to replace variable with
	 * @return Original expression with variable replaced
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, String varName, Object value) throws ParseException {
		Node replacement = nf.buildConstantNode(value);
		return substitute(orig, varName, replacement);
	}

	/**
	 * Like {@link #substitute(Node, String[], Node[])} but replace one variable name with another.
	 * This is a special case of renaming variables.
	 * Substitution is done according to the indices 
	 * so the first element of oldNames will be replaced by the first element of newNames.
	 * 
	 * @param orig the  expression to recurse
	 * @param oldNames the old names of the variables to substitute for
	 * @param newNames the new names of variables
	 * @return Original expression with variables replaced
	 * @throws ParseException If there is an error.
	 */
	public Node substitute(Node orig, String[] oldNames, String[] newNames) throws ParseException {
		Node replacements[] = new Node[newNames.length];
		for(int i=0; i<newNames.length; i++) {
			replacements[i]=nf.buildVariableNode(newNames[i]);
		}
		return substitute(orig, oldNames, replacements);
	}

	/**
	 * Each occurrence of a variable, with the correct name, is replaced
	 * by the copy of the expression.
	 * 
	 * @param node The variable to recurse.
	 * @param data ignored.
	 * @return The replacement.
	 */
	@Override
	public Object visit(ASTVarNode node, Object data) throws JepException {
		// The first matching name wins, so a repeated name in varNames uses its earliest
		// replacement.
		for(int i=0; i<names.length; i++) {
			if (names[i].equals(node.getName())) {
				// A fresh deep copy is made for each occurrence so that substituted subtrees never
				// share nodes.
				return dcv.deepCopy(replacements[i]);
			}
		}
		return node;
	}

}
