/*
 * Evaluates a parsed expression tree by a post-order walk over a shared stack. Constants and
 * variables push their values, and each function or operator node first evaluates its children,
 * then lets its command consume them and push one result. evaluate clears the stack first and
 * demands that exactly one value remain, while eval does neither and just pops the top. Optional
 * traps reject null (on by default), NaN or infinite Double and Float values at every constant,
 * variable and function result.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * Implementation of the Evaluator class that uses a stack to evaluate an
 * expression tree.
 * <p>
 * Note that this class is NOT threadsafe.
 *
 */

public final class StandardEvaluator implements Evaluator, ParserVisitor {

    /**  */
    private static final long serialVersionUID = 300L;

	/**
	 * Intermediate values of one walk; children push before their parent runs, so a parent's
	 * arguments are topmost in left-to-right order.
	 */
	protected transient Stack<Object> stack = new Stack<Object>();

	/**
	 * When true, a null constant, variable value or function result raises EvaluationException
	 * instead of being pushed.
	 */
	private boolean trapNullValues = true;
	
	/**
	 * Off by default; only Double and Float are tested, so NaN in any other type passes.
	 */
	private boolean trapNaN = false;
	
	private boolean trapInfinity = false;

	/**
	 * Takes nothing from the Jep instance.
	 */
	public void init(Jep jep) {
	}
	
	/**
	 * Evaluates a node without clearing the stack or checking its size,
	 * returning the value left on top of the stack.
	 */
	public Object eval(Node node) throws EvaluationException {
		// EvaluationException is rethrown as is; any other JepException is wrapped so callers only
		// see EvaluationException.
		try {
			node.jjtAccept(this, null);
		} catch (EvaluationException e) {
			throw e;
		}catch (JepException e)
		{
			throw new EvaluationException(e);
		}
		// Values below the top stay on the stack; an empty stack makes Stack.pop throw
		// EmptyStackException.
		Object o = stack.pop();
		return o;
	}

	/**
	 * Evaluate an expression tree and return the result.
	 * @param node the expression to evaluate
	 * @return the result of the evaluation
	 * @throws EvaluationException as per interface
	 */
	public Object evaluate(Node node) throws EvaluationException {
		// Clearing first drops values left by an earlier failed walk or by eval.
		stack.clear();
		try {
			node.jjtAccept(this, null);
		} catch (EvaluationException e) {
			throw e;
		}catch (JepException e)
		{
			throw new EvaluationException(e);
		}

		// A well-formed tree leaves only its result; any other count means some node pushed or
		// consumed the wrong number of values.
		if (stack.size() != 1)
			throw new EvaluationException(JepMessages.getString("standard.StandardEvaluator.StackCorrupted"));

		Object o = stack.pop();
		return o;
	}

	
    /**
     * Visits a node by dispatching on its node id.
     * @param node the node to accept
     * @throws EvaluationException as per interface
     */
    void nodeAccept(Node node) throws EvaluationException {
    	// Id 2 and 4 go to visitFun, 3 to visitVar, 5 to visitConstant; any other id pushes
    	// nothing, which would later trip evaluate's size check.
    	switch(node.getId()) {
    	case 2:
    		visitFun(node);
    		break;
    	case 3:
    		visitVar(node);
    		break;
    	case 4:
    		visitFun(node);
    		break;
    	case 5:
    		visitConstant(node);
    		break;
    	default:
    		break;
    	}
    }

	public Object visit(ASTConstant node, Object data) throws EvaluationException {
		return visitConstant(node);
	}
	
	/**
	 * Checks run in the order null, NaN, infinity; the value travels on the stack, so the return
	 * is always null.
	 */
	public Object visitConstant(Node node) throws EvaluationException {
		 Object o = node.getValue();
		 if (trapNullValues && o==null)
			 throw new EvaluationException(JepMessages.getString("standard.StandardEvaluator.NullConstantValue"));
		 
		 // With trapNullValues off, a null fails both instanceof tests and is pushed.
		 if (trapNaN && 
				(  (o instanceof Double && ((Double)o).isNaN())
				|| (o instanceof Float  && ((Float)o).isNaN()) )
				)
			 throw new EvaluationException(JepMessages.getString("standard.StandardEvaluator.NaNConstantValue"));

		 if (trapInfinity && 
				(  (o instanceof Double && ((Double)o).isInfinite())
				|| (o instanceof Float  && ((Float)o).isInfinite()) )
				)
			 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.InfiniteConstantValue"),o.toString()));

		 
		 stack.push(o);
		 return null;
	}

	public Object visit(ASTFunNode node, Object data) throws EvaluationException {
		visitFun(node);
		return null;
	}

	public Object visit(ASTVarNode node, Object data) throws EvaluationException {
		visitVar(node);
		return null;
	}

	public Object visitVar(Node node) throws EvaluationException {
		Variable var = node.getVar();
		
		// Asserts run only when enabled; otherwise a null variable fails with NullPointerException
		// on the next line.
		assert(var!=null);
		
		// A variable with no valid value always fails, whatever the trap settings.
		if (!var.hasValidValue()) {
			String message = MessageFormat.format(JepMessages.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"),var.getName());
		    throw new EvaluationException(message);
		}
		Object temp = var.getValue();
		
		
		if (trapNullValues && temp==null) {
		    String message = MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.CouldNotEvaluateVariableNullValue"),var.getName());
		    throw new EvaluationException(message);
		}		
		
		if (trapNaN && 
				(  (temp instanceof Double && ((Double)temp).isNaN())
				|| (temp instanceof Float  && ((Float)temp).isNaN()) )
				)
			 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NaNValueForVariable"),var.getName()));

		if (trapInfinity && 
				(  (temp instanceof Double && ((Double)temp).isInfinite())
				|| (temp instanceof Float  && ((Float)temp).isInfinite()) )
				)
			 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.InfiniteValueForVariable"),temp.toString(), var.getName()));

			stack.push(temp);
		return null;
	}

	public Object visit(ASTOpNode node, Object data) throws EvaluationException {
		visitFun(node);
		return null;
	}

	protected void visitFun(Node node) throws EvaluationException {
		PostfixMathCommandI pfmc = node.getPFMC();
		if (pfmc == null)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NoFunctionClass"),node.getName()));

		// A callback command gets the node and this evaluator and handles the children itself, so
		// no child is visited and no argument count is checked here; only its returned value is
		// trapped and pushed.
		if (pfmc instanceof CallbackEvaluationI) {
			Object o = ((CallbackEvaluationI) pfmc).evaluate(node, this);

			if (trapNullValues && o==null)
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NullFunctionValue"),node.getName()));		
			
			if (trapNaN && 
					(  (o instanceof Double && ((Double)o).isNaN())
					|| (o instanceof Float  && ((Float)o).isNaN()) )
					)
				 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NaNValueForFunction"),node.getName()));

			if (trapInfinity && 
					(  (o instanceof Double && ((Double)o).isInfinite())
					|| (o instanceof Float  && ((Float)o).isInfinite()) )
					)
				 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.InfiniteValueForFunction"),node.getName(), o.toString()));

			stack.push(o);
			return;
		}

		// Each child leaves its value on the stack, left to right.
		int nchild = node.jjtGetNumChildren();

		for (int i = 0; i < nchild; ++i) {
			Node child = node.jjtGetChild(i);
			try {
				child.jjtAccept(this, null);
			} catch (EvaluationException e) {
				throw e;
			}catch (JepException e)
			{
				throw new EvaluationException(e);
			}
		}
		
		// -1 means a variable count judged by checkNumberOfParameters; otherwise the count must
		// match exactly, e.g. 3 children against 2 expected fails after all three were already
		// evaluated and pushed.
		int expectnchild = pfmc.getNumberOfParameters();
		if (expectnchild != -1) {
			if (expectnchild != nchild)
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.IncorrectNumberOfArgumentsExpected"),node.getName(),nchild,expectnchild));
		} else {
			if (!pfmc.checkNumberOfParameters(nchild))
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.IncorrectNumberOfArguments"),node.getName(),nchild));
		}
		// The command needs the actual count before run to know how many values to take.
		pfmc.setCurNumberOfParameters(nchild);
		pfmc.run(stack);

		// peek, not pop: the result stays on the stack as this node's value for its parent, and
		// the traps only inspect it.
		Object o = stack.peek();

		if (trapNullValues && o==null)
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NullFunctionValue"),node.getName()));	
		
		if (trapNaN && 
				(  (o instanceof Double && ((Double)o).isNaN())
				|| (o instanceof Float  && ((Float)o).isNaN()) )
				)
			 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.NaNValueForFunction"),node.getName()));

		if (trapInfinity && 
				(  (o instanceof Double && ((Double)o).isInfinite())
				|| (o instanceof Float  && ((Float)o).isInfinite()) )
				)
			 throw new EvaluationException(MessageFormat.format(JepMessages.getString("standard.StandardEvaluator.InfiniteValueForFunction"),node.getName(), o.toString()));

	}

	public boolean isTrapNullValues() {
		return trapNullValues;
	}

	public void setTrapNullValues(boolean trapNullValues) {
		this.trapNullValues = trapNullValues;
	}

	public boolean isTrapNaN() {
		return trapNaN;
	}

	public void setTrapNaN(boolean trapNaN) {
		this.trapNaN = trapNaN;
	}

	public boolean isTrapInfinity() {
		return trapInfinity;
	}

	public void setTrapInfinity(boolean trapInfinity) {
		this.trapInfinity = trapInfinity;
	}
    
    
    /**
     * The new instance has its own empty stack, so it shares no evaluation state with this one,
     * and the same trap settings, so it evaluates a tree as this one does.
     */
    public JepComponent getLightWeightInstance() {
    	StandardEvaluator se = new StandardEvaluator();
    	se.trapNullValues = this.trapNullValues;
    	se.trapNaN = this.trapNaN;
    	se.trapInfinity = this.trapInfinity;
    	return se;
    }

    
    // default deserialization will not initialize this attribute 
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Runs after defaultReadObject restores the trap flags; no stack contents survive
        // serialization.
        stack = new Stack<Object>();
    }

}
