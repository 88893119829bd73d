package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

/** 
 * The Ele functions allow array like element access to Vectors.
 * </p>
 * From the command line <br>
 * <code>
 * &gt;JEP&lt; a=[1;2;3]; <br>   
 * Line 1 Value:[1.0,2.0,3.0] <br>  
 * &gt;JEP&lt; a[2] <br>  
 * Line 2 Value:2.0  <br> 
 * &gt;JEP&lt; a[2]=8; <br> 
 * Line 3 Value:[1.0,8.0,3.0]  <br>  
 * &gt;JEP&lt; a <br>  
 * Line 4 Value:[1.0,8.0,3.0] <br> 
 * </code>
 * It is also possible to use free 2 and 3 arg form `ele(vec,index)` and `ele(mat,row,col)`
 *  
 */
public class Ele extends NaryFunction implements LValueI {

	/**
	 * Indexes start from one by default, so a[1] is the first element.
	 */
	private static final long serialVersionUID = 340L;

	/** Amount subtracted from each index: 1 when indexes start from one,
	 * 0 when indexes are Java like i.e. starting from zero.
	 */
	protected int indexShift = 1;

	/**
	 * Default constructor. 
	 */
	public Ele() {
		numberOfParameters = -1;
	}

	/**
	 * Constructor setting #indexShift.
	 * @param javaIndex the indexes start from 0 
	 */
	public Ele(boolean javaIndex) {
		numberOfParameters = -1;
		indexShift = javaIndex?0:1;
	}

	/**
	 * A vector and at least one index are required; there is no upper limit.
	 */
	@Override
	public boolean checkNumberOfParameters(int n) {
		return n>=2;
	}

	/**
	 * Assigns a value to the element specified by the second argument.
	 * @see com.brarovel.jep.functions.LValueI#set(com.brarovel.jep.Evaluator, com.brarovel.jep.parser.Node, java.lang.Object)
	 */
	@Override
	public void set(Evaluator pv, Node node, Object value)
			throws EvaluationException {
		// Only a plain variable can be assigned through an element, since the new vector is stored
		// back into it.
		Node lhsNode = node.jjtGetChild(0);
		if (!(lhsNode instanceof ASTVarNode)) {
			throw new EvaluationException(JepMessages
					.getString("functions.Ele.LhsMustBeAVariable"));
		}
		Variable var = getVariable(pv, (ASTVarNode) lhsNode);

		// Special case for single index 
		if (node.jjtGetNumChildren() == 2) {
			// With one index, a Number or a one-element Vector is accepted as the index.
			Object rhs = pv.eval(node.jjtGetChild(1));
			int index = -1;
			if (rhs instanceof Number) {
				index = ((Number) rhs).intValue()-indexShift;
			} 
			else if (rhs instanceof Vector) {
				Vector<?> vec = (Vector<?>)rhs;				
				if(vec.size()!=1)
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.OnlySingleDimArraysSupported"),
							rhs.toString()));
				if(!(vec.firstElement() instanceof Number))
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.RhsMustBeANumber"),
							rhs.toString()));
				index = ((Number) vec.firstElement()).intValue()-indexShift;
			} 
			else {

				throw new EvaluationException(MessageFormat.format(
						JepMessages.getString("functions.Ele.RhsMustBeANumber"),
						rhs));
			}
			{

				Object oldVarVal = var.getValue();
				if(!(oldVarVal instanceof Vector))
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.VariableMustBeAVector"),
							var.getName(),oldVarVal.toString()));
				// The vector is copied and the copy stored, so other holders of the old value do
				// not see the change.
				@SuppressWarnings("unchecked")
				Vector<Object> newVarVal = new Vector<Object>((Vector<Object>) oldVarVal);

				// With indexShift 1, a[0] and a[n+1] fall outside and the message reports the
				// index as written.
				if (index >= newVarVal.size() || index < 0) {
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.IndexOutOfRange"),
							index + indexShift));
				}

				newVarVal.set(index, value);
				var.setValue(newVarVal);
			}		
		}else
		{
			// Each index must be a Number; fractional values are truncated by intValue.
			int[] indicies = new int[node.jjtGetNumChildren() - 1];
			for (int i = 0; i < indicies.length; i++) {
				Object o = pv.eval(node.jjtGetChild(i + 1));
				if (!(o instanceof Number)) {
					throw new EvaluationException(MessageFormat.format(
							JepMessages
							.getString("functions.Ele.IndexShouldBeAnInteger"), o.toString()));
				}
				indicies[i] = ((Number) o).intValue()-indexShift;
			}
			Object oldVarVal = var.getValue();
			if(!(oldVarVal instanceof Vector))
				throw new EvaluationException(MessageFormat.format(
						JepMessages.getString("functions.Ele.VariableMustBeAVector"),
						var.getName(),oldVarVal.toString()));
			Object newVal = setEle(oldVarVal, indicies, 0, value);
			var.setValue(newVal);		
		}
	}

	/**
	 * Copies each level on the way down and rebuilds the path, so only the changed branch gets new
	 * vectors; for m[2][3]=x with shift 1 the indexes are {1,2}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	Object setEle(Object o, int[] indicies, int pos, Object value)
	throws EvaluationException {
		if (!(o instanceof Vector))
			throw new EvaluationException(
					JepMessages.getString("functions.Ele.LhsMustBeAVectorOfVectors"));
		Vector<Object> v2 = new Vector((Vector) o);
		int index = indicies[pos];
		if (index < 0 || index >= v2.size()) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.Ele.IndexOutOfRange"),
					index + indexShift));
		}

		// At the last index the value is stored; otherwise the element must itself be a Vector for
		// the next level.
		if (pos == indicies.length - 1) {
			v2.set(index, value);
		} else {
			Object o2 = setEle(v2.get(index), indicies, pos + 1, value);
			v2.set(index, o2);
		}
		return v2;
	}

	@Override
	public Object eval(Object[] args) throws EvaluationException {
		return ele(args);
	}

	/**
	 * Evaluates the element at one or more indexes. 
	 * @param args (object vector) (indexes...)
	 * @return the Object
	 * @throws EvaluationException if evaluation fails
	 */
	public Object ele(Object[] args) throws EvaluationException{
		// The two and three argument forms have their own methods; longer forms walk the nesting
		// one level per index.
		switch (args.length) {
			case 2:
				return ele(args[0], args[1]);
			case 3:
				return ele(args[0], args[1], args[2]);
		}
		Object[] indices = new Object[args.length-1];
		System.arraycopy(args, 1, indices, 0, indices.length);
		return ele(args[0],indices);

	}
	
	/**
	 * Evaluates vec[index]
	 * @param vec  the Vector
	 * @param indexObject  the index
	 * @return element at index-indexShift
	 * @throws EvaluationException if evaluation fails
	 */
	public Object ele(Object vec, Object indexObject) throws EvaluationException {
		if(!(vec instanceof Vector)) 
			throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("functions.Ele.LhsMustBeAVector"),
				vec));
		
		
		Vector<?> vector = (Vector<?>)vec;
		int index = -1;
		// An index given as a one-element Vector, such as the result of [2], is unwrapped.
		if(indexObject instanceof Vector) {
			@SuppressWarnings("unchecked")
			Vector<Object> indexVector = (Vector<Object>)indexObject;
			if(indexVector.size()!=1)
				throw new EvaluationException(MessageFormat.format(
						JepMessages.getString("functions.Ele.OnlySingleDimArraysSupported"),
						indexObject.toString()));
			index = ((Number) indexVector.firstElement()).intValue()-indexShift;		
		} else {
			index = asStrictInt(1, indexObject) - indexShift;
		}
		if (index >= vector.size() || index < 0) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.Ele.IndexOutOfRange"), index
							+ indexShift));
		}

		Object val = vector.elementAt(index);
		return val;
	}

	/**
	 * Evaluates mat[row][col].
	 * @param mat the vector of vectors
	 * @param row the row index
	 * @param col the column index
	 * @return the element at [row-indexShift,col-indexShift]
	 * @throws EvaluationException if evaluation fails
	 */
	 @SuppressWarnings("unchecked")
	public Object ele(Object mat, Object row, Object col) 
	throws EvaluationException {
		 
		 if(!(mat instanceof Vector)) 
			 throw new EvaluationException(MessageFormat.format(
					 JepMessages.getString("functions.Ele.LhsMustBeAVector"),
					 mat.toString()));

		 // Both indexes are converted before any bounds check, so a non-integer column fails even
		 // if the row is out of range.
		 int rindex = asStrictInt(1, row) - indexShift;
		 int cindex = asStrictInt(2, col) - indexShift;
		 
		 if (rindex >= ((Vector<Object>)mat).size() || rindex < 0) {
			 throw new EvaluationException(MessageFormat.format(
					 JepMessages.getString("functions.Ele.IndexOutOfRange"),
					 rindex + indexShift));
		 }

		 Object vec = ((Vector<Object>)mat).elementAt(rindex);

		 // Each row must itself be a Vector; rows may differ in length, so the column is checked
		 // against this row.
		 if(!(vec instanceof Vector)) 
			 throw new EvaluationException(
					 JepMessages.getString("functions.Ele.LhsMustBeAVectorOfVectors"));

		 if (cindex >= ((Vector<Object>)vec).size() || cindex < 0) {
			 throw new EvaluationException(MessageFormat.format(
					 JepMessages.getString("functions.Ele.IndexOutOfRange"),
					 cindex + indexShift));
		 }

		 Object val = ((Vector<Object>)vec).elementAt(cindex);
		 return val;
	 }
	 
	 /**
	  * Evaluates mat[args[0]][...][args[n-1]].
	  * @param mat the vector of vectors
	  * @param args the indexes of each level
	  * @return the element at [args[0]][...][args[n-1]]
	  * @throws EvaluationException if evaluation fails
	  */
	 @SuppressWarnings("unchecked")
	public Object ele(Object mat, Object[] args) 
	 throws EvaluationException {
		 Object obj = mat;
		 for(int i=0;i<args.length;i++) {
			 
				// Runs out of nesting when there are more indexes than vector levels.
				if(!(obj instanceof Vector)) 
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.MissMatchInDimensions"),
							mat.toString(),Arrays.toString(args)));
				
				int index = asStrictInt(i+1,args[i]) - indexShift;
		 
				Vector<Object> v = (Vector<Object>)obj;
				if (v.size() <= index || index < 0) {
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.IndexOutOfRange"),
							 index + indexShift));
				}
		 		obj = v.elementAt(index);
		 }
		 return obj;
	 }

	/**
	 * Kept separate so a subclass can find the variable through the evaluator instead of the node.
	 */
	protected Variable getVariable(Evaluator pv, ASTVarNode node) {
		return node.getVar();
	}

}
