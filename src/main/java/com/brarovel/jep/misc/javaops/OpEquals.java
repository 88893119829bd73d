package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.LValueI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * Combines an assignment '=' with another function. The left hand side must be
 * a variable or a function that implements LValueI.
 * The right hand side is first evaluated and the result rhsValue.
 * The lhs value is evaluated and is used as first parameter.
 * The function is evaluated with the rhsValue as second parameter.
 * The lhs is then assigned the result of the function.
 * 
 * @see PostfixMathCommand
 * @see PostfixMathCommandI
 * @see JavaOperatorTable
 */

public class OpEquals extends PostfixMathCommand implements CallbackEvaluationI {

	private static final long serialVersionUID = 300L; 

	
	PostfixMathCommandI fun;
	/**
	 * Scratch stack reused on every call and cleared before use. Results are read only on the
	 * fallback path.
	 */
	Stack<Object> stack = new Stack<Object>();

	public OpEquals(PostfixMathCommandI fun) {
		// Exactly two arguments: the assignable left side and the value.
		super(2);
		this.fun = fun;
	}

	public PostfixMathCommandI getRoot() {return fun;}

	@Override
	public Object evaluate(Node node, Evaluator pv )
	throws EvaluationException {
		// Rejects any node whose child count is not 2, before either side is evaluated.
		if( node.jjtGetNumChildren()!=2 ) throw new EvaluationException( MessageFormat.format(JepMessages.getString("functions.IncorrectNumberOfArgumentsExpected"),getName(),2)); //$NON-NLS-1$

		// get the RHS value
		Object rhsVal = pv.eval( node.jjtGetChild(1) );

		// fetch the node that should be a variable
		Node lhsNode = node.jjtGetChild( 0 );
		// The left side is evaluated after the right, for its current value. It is then assigned,
		// so it is visited twice. Example: with x=3, x*=2 gives 6, and x becomes 6.
		Object lhsVal = pv.eval( node.jjtGetChild(0));

		Object resVal;
		// check whether its an instance of binary or nary binary function
		if( fun instanceof BinaryFunction ) {
			// Binary functions are called directly without using the stack.
			resVal = ((BinaryFunction)fun).eval(lhsVal, rhsVal);
		} else if( fun instanceof NaryBinaryFunction ) {
			resVal = ((NaryBinaryFunction)fun).eval(lhsVal, rhsVal);
		} else {
			// set up the stack with the two arguments
			stack.clear();
			stack.push(lhsVal);
			stack.push(rhsVal);

			// run the function
			fun.setCurNumberOfParameters(2);
			// General functions run on the stack with exactly two parameters and must leave
			// exactly one result.
			fun.run( stack );

			// check there is exactly one value on the stack
			if( stack.size()!=1 ) 
				throw new EvaluationException( MessageFormat.format( JepMessages.getString("functions.StackError"), getName() ));                 //$NON-NLS-1$

			// retrieve the result
			resVal = stack.pop();
		}

		// if a variable node
		if( lhsNode instanceof ASTVarNode ) {
			ASTVarNode vn = (ASTVarNode)lhsNode;
			Variable var = vn.getVar();
			// attempt to set this value
			if( var.setValue(resVal)==false ) {
				throw new EvaluationException( MessageFormat.format(JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"),getName(),var.getName())); //$NON-NLS-1$
			}
			// Returns the assigned value, so x+=1 evaluates to x's new value.
			return resVal;
		} else if( lhsNode instanceof ASTFunNode && ((ASTFunNode)lhsNode).getPFMC() instanceof LValueI) {
			((LValueI)((ASTFunNode)lhsNode).getPFMC()).set(pv,lhsNode,resVal);
			return resVal;
		} else {
			// Any other left side, such as a literal, cannot be assigned.
			throw new EvaluationException( MessageFormat.format( JepMessages.getString("functions.AssignmentShouldHaveAnLValue"), getName(), lhsNode.toString())); //$NON-NLS-1$
		}
	}

}
