package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * The default evaluator. It walks the tree directly instead of through a
 * visitor, and gives the same results and messages as
 * {@link StandardEvaluator} with its default settings: null values are
 * trapped, NaN and infinite values are not.
 * <p>
 * Note that this class is NOT threadsafe; use a light-weight instance in
 * another thread.
 */
public class FastEvaluator implements Evaluator {

	private static final long serialVersionUID = 300L;

	/** Holds the arguments of the functions being run */
	protected transient Stack<Object> stack = new Stack<Object>();

	public FastEvaluator() {
	}

	@Override
	public void init(Jep jep) {
	}

	/**
	 * Evaluates an expression, starting with an empty stack.
	 */
	@Override
	public Object evaluate(Node node) throws EvaluationException {
		// Clearing drops anything left behind by an earlier evaluation that threw.
		stack.clear();
		Object o = visit(node);
		// Every function must pop exactly its arguments and push one result. Anything left over
		// means that rule was broken.
		if (!stack.isEmpty())
			throw new EvaluationException(JepMessages.getString("standard.StandardEvaluator.StackCorrupted")); //$NON-NLS-1$
		return o;
	}

	/**
	 * Evaluates a node during an evaluation in progress; the stack is
	 * left as it was.
	 */
	@Override
	public Object eval(Node node) throws EvaluationException {
		// Used by callback functions while an evaluation is running, so the stack must not be
		// cleared here.
		return visit(node);
	}

	protected Object visit(Node node) throws EvaluationException {
		// ASTOpNode extends ASTFunNode, so operators take the function branch.
		if (node instanceof ASTConstant)
			return visitConstant(node);
		if (node instanceof ASTVarNode)
			return visitVar(node);
		if (node instanceof ASTFunNode)
			return visitFun(node);
		throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("IllegalNodeTypeEncountered"), //$NON-NLS-1$
				node.getClass().getSimpleName()));
	}

	protected Object visitConstant(Node node) throws EvaluationException {
		Object o = node.getValue();
		if (o == null)
			throw new EvaluationException(JepMessages.getString("standard.StandardEvaluator.NullConstantValue")); //$NON-NLS-1$
		return o;
	}

	protected Object visitVar(Node node) throws EvaluationException {
		Variable var = node.getVar();
		// Checked before reading. BoundVariable always reports valid, and a failing read is caught
		// by the null check below.
		if (!var.hasValidValue())
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"), //$NON-NLS-1$
					var.getName()));
		Object o = var.getValue();
		if (o == null)
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("standard.StandardEvaluator.CouldNotEvaluateVariableNullValue"), //$NON-NLS-1$
					var.getName()));
		return o;
	}

	/**
	 * Callback functions are given the node and evaluate their own children;
	 * other functions get their arguments on the stack.
	 */
	protected Object visitFun(Node node) throws EvaluationException {
		PostfixMathCommandI pfmc = node.getPFMC();
		if (pfmc == null)
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("standard.StandardEvaluator.NoFunctionClass"), //$NON-NLS-1$
					node.getName()));

		Object o;
		// The function decides which children are evaluated and in what order. Children it skips
		// never run, including any assignments in them.
		if (pfmc instanceof CallbackEvaluationI) {
			o = ((CallbackEvaluationI) pfmc).evaluate(node, this);
		} else {
			int nchild = node.jjtGetNumChildren();
			// Arguments are pushed left to right, so the last argument is on top and a function
			// pops them in reverse.
			for (int i = 0; i < nchild; ++i)
				stack.push(visit(node.jjtGetChild(i)));

			int expectnchild = pfmc.getNumberOfParameters();
			// -1 means the count varies, so the function's own check is asked instead.
			if (expectnchild != -1) {
				if (expectnchild != nchild)
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("standard.StandardEvaluator.IncorrectNumberOfArgumentsExpected"), //$NON-NLS-1$
							node.getName(), nchild, expectnchild));
			} else if (!pfmc.checkNumberOfParameters(nchild)) {
				throw new EvaluationException(MessageFormat.format(
						JepMessages.getString("standard.StandardEvaluator.IncorrectNumberOfArguments"), //$NON-NLS-1$
						node.getName(), nchild));
			}
			// Set before run so a variable-count function knows how many values to pop.
			pfmc.setCurNumberOfParameters(nchild);
			pfmc.run(stack);
			// The single result that run left on the stack.
			o = stack.pop();
		}
		// Null results are trapped for both kinds of function.
		if (o == null)
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("standard.StandardEvaluator.NullFunctionValue"), //$NON-NLS-1$
					node.getName()));
		return o;
	}

	/**
	 * @return a new evaluator with its own stack
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// Each instance has its own stack, so instances in different threads share nothing.
		return new FastEvaluator();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The transient stack is null after default deserialisation.
		stack = new Stack<Object>();
	}
}
