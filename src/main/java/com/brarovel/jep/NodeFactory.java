package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * The default JEP conversion, uses only the most basic ASTNode types.
 */

public class NodeFactory implements JepComponent {
	private static final long serialVersionUID = 300L;
	protected transient Evaluator ev;
	protected transient VariableTable vt;
	protected transient Jep j;

	@Override
	public void init(Jep j) {
		// References are cached at init time, so after a component is swapped this factory must be
		// re-initialised or it keeps using the old evaluator or table.
		this.j = j;
		this.ev = j.getEvaluator();
		this.vt = j.getVariableTable();
	}

	/**
	 * Children are given this node as their parent and put at indexes 0 up to n-1 in argument
	 * order; their previous parent links are overwritten.
	 */
	public void copyChildren(Node node, Node... children) {
		int nchild = children.length;
		node.jjtOpen();
		for (int i = 0; i < nchild; i++) {
			children[i].jjtSetParent(node);
			node.jjtAddChild(children[i], i);
		}
		node.jjtClose();
	}

	/**
	 * Creates a constant node from a value.
	 * 
	 * @param value
	 * @return the new node
	 * @throws ParseException
	 */
	public ASTConstant buildConstantNode(Object value) throws ParseException {
		ASTConstant node = new ASTConstant(5);
		node.setValue(value);
		return node;
	}

	/**
	 * Creates a copy of the argument
	 * 
	 * @param node
	 * @return the new node
	 * @throws ParseException
	 */
	public ASTConstant buildConstantNode(ASTConstant node)
			throws ParseException {
		// Only the value is carried over, so the new node shares the same value object rather than
		// copying it.
		return buildConstantNode((node).getValue());
	}

	/**
	 * Folds a function applied to the given children into one constant by evaluating it now. Any
	 * evaluation failure is rethrown as a ParseException.
	 */
	public ASTConstant buildConstantNode(PostfixMathCommandI pfmc,
			Node... children) throws ParseException {
		// evaluate using the evaluator
		Node funNode = buildFunctionNode("tmpfun", pfmc, children);
		Object val;
		try {
			// The temporary node is also checked for argument count, so a wrong number of children
			// fails before evaluation.
			val = ev.eval(funNode);
		} catch (EvaluationException e) {
			// The message is the evaluation's own, without the exception's class name.
			throw new ParseException(e.getMessage(), e);
		}

		return buildConstantNode(val);

	}

	public ASTConstant buildConstantNode(Operator op, Node... children)
			throws ParseException {
		return buildConstantNode(op.getPFMC(), children);
	}

	/**
	 * Creates a new variable node copied from an existing one.
	 * 
	 * @param node
	 * @return The constructed node
	 * @throws ParseException
	 */
	public ASTVarNode buildVariableNode(ASTVarNode node) throws ParseException {
		return buildVariableNode(node.getVar());
	}

	/**
	 * Creates a new variable node.
	 * 
	 * @param var
	 * @return The constructed node
	 * @throws ParseException
	 */
	public ASTVarNode buildVariableNode(Variable var) throws ParseException {
		ASTVarNode node = new ASTVarNode(3);
		node.setVar(var);
		return node;
	}

	/**
	 * Creates a new variable node.
	 * 
	 * @param name
	 * @return The constructed node
	 * @throws ParseException
	 */
	public ASTVarNode buildVariableNode(String name) throws ParseException {
		// The node built on this line is discarded; the node returned is the one made by
		// buildVariableNode(var). The variable is created or fetched through the table regardless
		// of the allowUndeclared setting.
		ASTVarNode node = new ASTVarNode(3);
		Variable var = vt.addVariable(name);
		node.setVar(var);
		return buildVariableNode(var);
	}

	public ASTVarNode buildVariableNodeCheckUndeclared(String name)
			throws ParseException {
		// Undeclared names are rejected only when the setting forbids them; otherwise a missing
		// variable is created by buildVariableNode.
		if (!j.getAllowUndeclared() && vt.getVariable(name) == null) {
			throw new ParseException(MessageFormat.format(
					JepMessages.getString("NodeFactory.VariableUndefined"),
					name));
		}
		return buildVariableNode(name);
	}

	/**
	 * Creates a new operator node with the given arguments as children.
	 * 
	 * @param op
	 * @param arguments
	 * @return The constructed node
	 */
	public ASTOpNode buildOperatorNode(Operator op, Node... arguments)
			throws ParseException {
		ASTOpNode res = new ASTOpNode(2);
		res.setOperator(op);
		copyChildren(res, arguments);
		return res;
	}

	/**
	 * Creates a new operator node and sets the operator. The number of
	 * arguments may not be determined at this point.
	 * 
	 * @param op
	 * @return The constructed node
	 */
	public ASTOpNode buildUnfinishedOperatorNode(Operator op) {
		// The node has no children yet, so whoever calls this must attach its arguments later, for
		// example with copyChildren.
		ASTOpNode res = new ASTOpNode(2);
		res.setOperator(op);
		return res;
	}

	/**
	 * Builds a function node with the given arguments as children.
	 * Throws a ParseException if the function does not accept
	 * the number of arguments.
	 * 
	 * @param name
	 *            name of function
	 * @param pfmc
	 *            function
	 * @param arguments
	 * @return node
	 * @throws ParseException
	 */
	public ASTFunNode buildFunctionNode(String name, PostfixMathCommandI pfmc,
			Node... arguments) throws ParseException {
		// The count is checked before the node is built, so an invalid call never produces a
		// partial tree.
		if (!pfmc.checkNumberOfParameters(arguments.length)) {
			throw new ParseException(MessageFormat.format(
					JepMessages.getString("functions.IncorrectNumberOfArguments"), 
					name,
					new Integer(arguments.length)));
		}
		ASTFunNode res = new ASTFunNode(4);
		res.setFunction(name, pfmc);
		copyChildren(res, arguments);
		return res;
	}

	public ASTFunNode buildFunctionNode(ASTFunNode node, Node... arguments)
			throws ParseException {
		// The name and command are reused, but the old node's children are replaced by the given
		// arguments.
		return buildFunctionNode(node.getName(), node.getPFMC(), arguments);
	}

	@Override
	public JepComponent getLightWeightInstance() {
		// The new instance has no cached references until init is called on it.
		return new NodeFactory();
	}

}
