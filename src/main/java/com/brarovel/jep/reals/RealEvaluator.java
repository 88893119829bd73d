/*
 * Evaluates a parsed expression tree to a primitive double by recursive descent, with no
 * complex-number support. visit dispatches on the node type, and visitFunction picks the most
 * specific interface the node's function object implements, trying real-valued interfaces before
 * general ones. When no interface matches, the arguments go onto the shared stack and run is
 * called on the function. Every constant, variable value and boxed result passes through
 * fromObject, which turns a Number into its double value and a Boolean into 1.0 or 0.0. evaluate
 * clears the stack before it starts, while eval does not.
 */
package com.brarovel.jep.reals;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * Efficient evaluator for real numbers.
 * Lightweight component.
 */
public class RealEvaluator implements Evaluator {

	/**
	 * Default serialVersionUID
	 */
	private static final long serialVersionUID = 300L;

	/**
	 * Scratch stack for the fallback path only: arguments are pushed, the function's run leaves
	 * its result there, and it is popped at once. It is transient, so readObject rebuilds it after
	 * deserialization.
	 */
	private transient Stack<Object> stack = new Stack<Object>();
	
	/**
	 * Creates the evaluator .
	 */
	public RealEvaluator() {
	}

	@Override
	public Object evaluate(Node node) throws EvaluationException {
		// Clearing first drops anything left behind by an earlier evaluation that threw between a
		// push and its pop.
		stack.clear();
		return visit(node);
	}

	@Override
	public Object eval(Node node) throws EvaluationException {
		// Same recursive walk as evaluate, but values already on the stack are left in place.
		return visit(node);
	}

	/**
	 * Nothing to set up: the evaluator keeps no reference to the Jep instance.
	 */
	@Override
	public void init(Jep jep) {

	}

	/**
	 * Returns a primitive double, which evaluate and eval box when they return it as Object. A
	 * node that is none of the three handled types causes an EvaluationException naming the node's
	 * simple class name.
	 */
	protected double visit(Node node) throws EvaluationException {
		if (node instanceof ASTConstant) {
			return visitConstant((ASTConstant) node);
		} else if (node instanceof ASTVarNode) {
			return visitVariable((ASTVarNode) node);
		} else if (node instanceof ASTFunNode) {
			return visitFunction((ASTFunNode) node);
		} else {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("IllegalNodeTypeEncountered"),
					node.getClass().getSimpleName()));					
		}
	}

	/**
	 * The array length equals the child count, and children are evaluated left to right.
	 * visitFunction uses this only for nodes with three or more children.
	 */
	protected double[] visitChildren(ASTFunNode node) throws EvaluationException {
		double[] res = new double[node.jjtGetNumChildren()];
		for(int i=0; i<res.length; ++i)
			res[i]=visit(node.jjtGetChild(i));
		return res;
	}

	/**
	 * A missing function object is reported before anything else. Apart from callbacks and
	 * zero-argument calls, the children are evaluated before the function's type is examined.
	 */
	protected double visitFunction(ASTFunNode node) throws EvaluationException {
		PostfixMathCommandI pfmc = node.getPFMC();
		if(pfmc==null) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("real.RealEvaluator.PostfixMathCommandNotFound"),
					node.getName()));
		}
		
		//first check for callback functions
		if (pfmc instanceof CallbackEvaluationI) {
			// The callback gets the unevaluated node and this evaluator, so no children are
			// evaluated here before the call.
			Object o = ((CallbackEvaluationI) pfmc).evaluate(node, this);
			return fromObject(o);
		}
		
		// then check for a call with the correct number of parameters
		int nchild = node.jjtGetNumChildren();
		switch (nchild) {
		case 0: {
			// With no children, a real nullary function is tried first, then a real n-ary function
			// with an empty array, then the general nullary interface.
			if(pfmc instanceof RealNullaryFunction) {
				double res = ((RealNullaryFunction) pfmc).evaluate();
				return res;
			}
			if(pfmc instanceof RealNaryFunction) {
				double res = ((RealNaryFunction) pfmc).evaluate(new double[]{});
				return res;
			}
			if(pfmc instanceof com.brarovel.jep.functions.NullaryFunction) {
				Object res = ((com.brarovel.jep.functions.NullaryFunction) pfmc).eval();
				return fromObject(res);
			}
			// Nothing is pushed first, so the only value popped afterwards is whatever run left on
			// the stack.
			pfmc.setCurNumberOfParameters(0);
			pfmc.run(stack);
			Object o = stack.pop();
			return fromObject(o);
		}
		case 1: {
			// The single argument is evaluated once, before any of the type checks below.
			double cval = visit(node.jjtGetChild(0));
			if (pfmc instanceof RealUnaryFunction) {
				double res = ((RealUnaryFunction) pfmc).evaluate(cval);
				return res;
			}
			if(pfmc instanceof RealNaryFunction) {
				double res = ((RealNaryFunction) pfmc).evaluate(new double[]{cval});
				return res;
			}
			if (pfmc instanceof com.brarovel.jep.functions.UnaryFunction) {
				Object res = ((com.brarovel.jep.functions.UnaryFunction) pfmc)
						.eval(cval);
				return fromObject(res);
			}
			// For a single argument the function is never called, and the argument is returned
			// unchanged: a one-argument call whose argument is 5 yields 5.0.
			if (pfmc instanceof com.brarovel.jep.functions.NaryBinaryFunction) {
				// some n-ary functions allow fewer parameters
				return cval;
			}
			if (pfmc instanceof NaryFunction) {
				// The double is autoboxed to a Double, and the parameter count is set before eval
				// is called.
				Object[] args = new Object[] { cval };
				pfmc.setCurNumberOfParameters(1);
				Object res = ((NaryFunction) pfmc).eval(args);
				return fromObject(res);
			}
			// if the function is neither of these then push
			// the value onto the evaluation stack and run
			stack.push(new Double(cval));
			// Sets the argument count before run, so the function is told how many stack entries
			// belong to this call.
			pfmc.setCurNumberOfParameters(1);
			pfmc.run(stack);
			Object o1 = stack.pop();
			return fromObject(o1);
		}
		case 2: {
			// The left child is evaluated before the right one, so the left argument is known
			// before the right is worked out.
			double l = visit(node.jjtGetChild(0));
			double r = visit(node.jjtGetChild(1));
			if (pfmc instanceof RealBinaryFunction) {
				double res = ((RealBinaryFunction) pfmc).evaluate(l, r);
				return res;
			}
			if(pfmc instanceof RealNaryFunction) {
				double res = ((RealNaryFunction) pfmc).evaluate(new double[]{l,r});
				return res;
			}
			if (pfmc instanceof com.brarovel.jep.functions.BinaryFunction) {
				Object res = ((com.brarovel.jep.functions.BinaryFunction) pfmc)
						.eval(l, r);
				return fromObject(res);
			}
			// With exactly two arguments, an n-ary binary function is called through its
			// two-argument eval.
			if (pfmc instanceof com.brarovel.jep.functions.NaryBinaryFunction) {
				Object res = ((com.brarovel.jep.functions.NaryBinaryFunction) pfmc)
				.eval(l, r);
				return fromObject(res);
			}
			if (pfmc instanceof NaryFunction) {
				Object[] args = new Object[] { l, r };
				pfmc.setCurNumberOfParameters(2);
				Object res = ((NaryFunction) pfmc).eval(args);
				return fromObject(res);
			}
			// if the function is neither of these then push
			// the value onto the evaluation stack and run
			stack.push(new Double(l));
			// The right value is pushed on top of the left, so the arguments lie in source order
			// from the bottom of the stack upward.
			stack.push(new Double(r));
			pfmc.setCurNumberOfParameters(2);
			pfmc.run(stack);
			Object o2 = stack.pop();
			return fromObject(o2);
		}
		default: {
			// Three or more children are all evaluated into an array before the function's type is
			// checked.
			double[] vals = visitChildren(node);
			if(pfmc instanceof RealNaryFunction) {
				double res = ((RealNaryFunction) pfmc).evaluate(vals);
				return res;
			}
			if(pfmc instanceof NaryFunction) {
				Object[] args = new Object[vals.length];
				// Each double is autoboxed into a Double for the Object-based n-ary interface.
				for(int i=0; i<vals.length; ++i) args[i]=vals[i];
				pfmc.setCurNumberOfParameters(vals.length);
				Object res = ((NaryFunction) pfmc).eval(args);
				return fromObject(res);
			}
			// if the function is neither of these then push
			// the value onto the evaluation stack and run
			for(int i=0; i<vals.length; ++i)
				stack.push(vals[i]);
			// The count equals the number of values just pushed.
			pfmc.setCurNumberOfParameters(vals.length);
			pfmc.run(stack);
			Object o = stack.pop();
			return fromObject(o);
		}
		}
	}

	/**
	 * A variable with no valid value and one whose value is null get two different error messages,
	 * and both name the variable.
	 */
	protected double visitVariable(ASTVarNode node) throws EvaluationException {
		Variable var = node.getVar();
		// return the value of the variable;
		if (!var.hasValidValue()) {
			String message = MessageFormat
					.format(
							JepMessages
									.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"),
							var.getName());
			throw new EvaluationException(message);
		}
		Object o = var.getValue();
		if(o==null) throw new EvaluationException(
				MessageFormat.format(JepMessages.getString("real.RealEvaluator.NullVariableValue"),var.getName()));
		return fromObject(o);
	}

	protected double visitConstant(ASTConstant node) throws EvaluationException {
		Object o = node.getValue();
		return fromObject(o);
	}

	/**
	 * Worked cases: Integer 3 gives 3.0, and Boolean.TRUE gives 1.0. Any other type, such as a
	 * String, throws with its text and class name, and null throws before any type test is made.
	 */
	protected static double fromObject(Object o) throws EvaluationException {
		if(o==null)
			throw new EvaluationException(JepMessages.getString("real.RealEvaluator.NullValue"));

		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		} else if (o instanceof Boolean) {
			return (((Boolean) o).booleanValue() ? 1.0 : 0.0);
		} else {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("real.RealEvaluator.CannotConvertToDouble"), 
					o.toString(),o.getClass().getName()));
		}
	}

	@Override
	public JepComponent getLightWeightInstance() {
		// The new instance has its own stack, so two evaluators created this way never share
		// scratch state.
		return new RealEvaluator();
	}
	
	private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
		
		in.defaultReadObject();
		// defaultReadObject leaves the transient stack null, and without this line the first
		// fallback call would fail with a NullPointerException.
		stack = new Stack<Object>();
}
}
