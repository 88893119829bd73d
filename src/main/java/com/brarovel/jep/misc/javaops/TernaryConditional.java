package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;

import java.util.Stack;

/** 
 * The ternary conditional operator.
 * if BOOLEAN then xxx:yyy
 *
 * @see JavaOperatorTable
 */
public class TernaryConditional extends PostfixMathCommand {

	private static final long serialVersionUID = 300L; 
	
	/**
	 * Constructor.
	 */
	public TernaryConditional() {
		super(3);
	}

	/**
	 * Pushes the middle value if the condition is true or a non-zero number,
	 * otherwise the right value.
	 */             
	@Override
	public void run(Stack<Object> aStack) 
	throws EvaluationException {
		// Arguments pop in reverse order: the else value comes first and the condition last. All
		// three are already evaluated, so both branches are computed.
		Object rhs = aStack.pop();
		Object middle = aStack.pop();
		Object lhs = aStack.pop();

		if(lhs instanceof Number) {
			// Any nonzero number counts as true, including NaN, because NaN != 0 holds.
			if( ((Number) lhs).doubleValue() !=0 )
				aStack.push(middle);
			else
				aStack.push(rhs);
		} else if(lhs instanceof Boolean) {
			if( ((Boolean) lhs) )
				aStack.push(middle);
			else
				aStack.push(rhs);
		} else {
			// Conditions that are neither Number nor Boolean are rejected, reported as parameter
			// 0.
			throw new IllegalParameterException(this, 0, lhs);
		}
	}
}
