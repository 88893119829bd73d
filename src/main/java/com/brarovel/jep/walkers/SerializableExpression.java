package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * This support class converts a JEP {@link Node} tree into a list of operations
 * which can then be serialized or deserialized from a file.  
 * This gives access to a limited set of information from the tree - the exact tree
 * structure is not saved and so you can not (at least not easily) do manipulations
 * of it.  If you need that at a later time you should serialize the original Node instance.
 * 
 * <p>
 * This code could be combined with other postfix walkers.
 * 
 */
public class SerializableExpression extends PostfixTreeWalker implements Externalizable {

	/** The version UID. */
	private static final long serialVersionUID = 300L;

	/** The list of nodes. */
	private final List<Element> list = new ArrayList<Element>();

	/** Constant identifying markers. */
	private static final byte 
		END = -1, VAR=1, FUN=2, OP=3, 
		BOOLEAN = 4, BYTE = 5, CHAR = 6, SHORT = 7, INT = 8, LONG=9, FLOAT = 10,
		DOUBLE = 11, STRING = 12, COMPLEX = 13, OBJECT = 14;

	/**
	 * Creates the list of operations from a Node tree.
	 * 
	 * @param node the base node
	 * @throws JepException If an error occurs.
	 */
	public SerializableExpression(Node node) throws JepException {
		// The walk visits children before their parent, so the list is in postfix order; toNode
		// depends on that order to rebuild the tree with a stack.
		walk(node);
	}

	/**
	 * An empty constructor.
	 * Used for reconstruction from file.
	 */
	public SerializableExpression() { }

	/**
	 * Builds the list of nodes into a tree structure Node instance.
	 * 
	 * @param j The Jep instance to use to build the nodes.
	 * @return The constructed tree.
	 * @throws JepException If there is an error.
	 */
	public final Node toNode(Jep j) throws JepException {
		// Each element pushes one node; functions and operators first pop their nargs children, so
		// a well-formed list leaves exactly one node.
		Stack<Node> stack = new Stack<Node>();
		for(Element ele:list) {
			ele.extract(stack, j);
		}
		// A size other than one means the list was not a single complete postfix expression, for
		// example an empty list gives zero and two top-level constants give two.
		if(stack.size()!=1) {
			throw new JepException(MessageFormat.format(
					JepMessages.getString("walkers.SerializableExpression.StackCorruptedSizeN"),  //$NON-NLS-1$
					stack.size()));
		}
		Node res = stack.pop();
		return res;
	}

	/**
	 * Saves the list of nodes to an output stream.
	 * 
	 * @param out The output stream.
	 * @throws IOException If an error occurs.
	 */
	public final void writeExternal(ObjectOutput out) throws IOException {
		// Each element writes its own marker byte and payload; the END marker lets readExternal
		// stop without a stored count.
		for(Element ele:list) {
			ele.write(out);
		}
		out.writeByte(END);
	}

	/**
	 * Creates a set of nodes from an input stream.
	 * 
	 * @param ois The input stream.
	 * @throws IOException If an error occurs.
	 * @throws ClassNotFoundException If a constant class is not found.
	 */
	public final void readExternal(ObjectInput ois) throws IOException, ClassNotFoundException {
		byte code;
		// Codes must match those written by the Element write methods; an unknown code is skipped
		// without reading a payload, so the following bytes would then be misread as markers.
		while((code=ois.readByte())!=END) {
			switch(code) {
			case VAR:{
				String name = ois.readUTF();
				list.add(new Variable(name)); 
			}break;
			case FUN:{
				String fname = ois.readUTF();
				int fchild = ois.readInt();
				list.add(new Function(fname,fchild));
			}break;
			case OP:{
				String oname = ois.readUTF();
				int ochild = ois.readInt();
				list.add(new Operator(oname,ochild));
			}break;
			case BOOLEAN:{
				// Values are boxed here so that Constant holds the same wrapper type that write
				// tested with instanceof, so a round trip keeps the type.
				Boolean bval = ois.readBoolean();
				list.add(new Constant(bval));
			}break;
			case BYTE:{
				Byte byval = ois.readByte();
				list.add(new Constant(byval));
			}break;
			case CHAR:{
				Character cval = ois.readChar();
				list.add(new Constant(cval));
			}break;
			case SHORT:{
				Short sval = ois.readShort();
				list.add(new Constant(sval));
			}break;
			case INT:{
				Integer ival = ois.readInt();
				list.add(new Constant(ival));
			}break;
			case LONG:{
				Long lval = ois.readLong();
				list.add(new Constant(lval));
			}break;
			case FLOAT:{
				Float fval = ois.readFloat();
				list.add(new Constant(fval));
			}break;
			case DOUBLE:{
				Double dval = ois.readDouble();
				list.add(new Constant(dval));
			}break;
			case STRING:{
				String s = ois.readUTF();
				list.add(new Constant(s));
			}break;
			case COMPLEX:{
				// Real part is read before imaginary, matching the order in Constant.write.
				double x = ois.readDouble();
				double y = ois.readDouble();
				list.add(new Constant(new Complex(x,y)));
				break;
			}
			case OBJECT:{
				// Any constant not covered by the other codes was written with writeObject, so it
				// must be Serializable on write and its class must be loadable here.
				Object o = ois.readObject();
				list.add(new Constant(o));
				break;
			}
			}
		} 
	}

	@Override
	protected void visit(ASTFunNode node, int nchildren, int depth) throws JepException {
		// Postfix callback; nchildren is recorded so the node can later pop exactly that many
		// children.
		list.add(new Function(node.getName(),nchildren));
	}

	@Override
	protected void visit(ASTOpNode node, int nchildren, int depth) throws JepException {
		list.add(new Operator(node.getName(), nchildren));
	}

	@Override
	protected void visit(ASTVarNode node, int nchildren, int depth) throws JepException {
		list.add(new Variable(node.getName()));
	}

	@Override
	protected void visit(ASTConstant node, int nchildren, int depth) throws JepException {
		list.add(new Constant(node.getValue()));
	}

	/**
	 * Interface used to represent serialized nodes.
	 */
	public interface Element {
		
		/**
		 * Reconstruct the original node.
		 * 
		 * @param stack The stack of nodes currently being used to rebuild the tree.
		 * @param j The Jep instance.
		 * @throws ParseException If there is an error due to incorrect tree structure.
		 */
		public void extract(Stack<Node> stack, Jep j) throws ParseException;
		
		/**
		 * Write to output stream.
		 * 
		 * @param oos The output stream.
		 * @throws IOException If an error occurs.
		 */
		public void write(ObjectOutput oos) throws IOException;
	}

	/**
	 * Class representing a constant.
	 * This may be any class.
	 */
	public static class Constant implements Element {
		/** The value of the constant.   This may be any type. */
		Object value;

		/**
		 * Instantiates a new constant.
		 * 
		 * @param value The value.
		 */
		Constant(Object value) {
			this.value  =value;
		}

		@Override
		public void extract(Stack<Node> stack, Jep j) throws ParseException {
			Node node = j.getNodeFactory().buildConstantNode(value);
			stack.push(node);
		}

		@Override
		public void write(ObjectOutput oos) throws IOException {
			// The checks are exclusive, so the order only affects speed; anything that fails all
			// of them, including null, falls through to the generic OBJECT form.
			if(value instanceof Double) {
				oos.writeByte(DOUBLE);
				oos.writeDouble((Double)value);
			}else if(value instanceof Boolean) {
				oos.writeByte(BOOLEAN);
				oos.writeBoolean((Boolean)value);
			}else if(value instanceof Byte) {
				oos.writeByte(BYTE);
				oos.writeByte((Byte)value);
			}else if(value instanceof Character ){
				oos.writeByte(CHAR);
				oos.writeChar((Character)value);
			}else if(value instanceof Short ){
				oos.writeByte(SHORT);
				oos.writeShort((Short)value);
			}else if(value instanceof Integer ){
				oos.writeByte(INT);
				oos.writeInt((Integer)value);
			}else if(value instanceof Long ){
				oos.writeByte(LONG);
				oos.writeLong((Long)value);
			}else if(value instanceof Float ){
				oos.writeByte(FLOAT);
				oos.writeFloat((Float)value);
			}else if(value instanceof Complex) {
				oos.writeByte(COMPLEX);
				Complex c = (Complex) value;
				oos.writeDouble(c.re());
				oos.writeDouble(c.im());
			}else if(value instanceof String){
				oos.writeByte(STRING);
				// writeUTF is used for strings, so a string whose encoded form exceeds 65535 bytes
				// makes the write fail with an exception.
				oos.writeUTF((String)value);
			}else {
				oos.writeByte(OBJECT);
				oos.writeObject(value);
			}
		}

		/**
		 * Gets the value.
		 * 
		 * @return the value
		 */
		public Object getValue() {
			return value;
		}

		@Override
		public String toString() {
			return MessageFormat.format(
					JepMessages.getString("walkers.SerializableExpression.Constant"), //$NON-NLS-1$
					value);
		}
	}

	/**
	 * Represents a variable.
	 */
	public static class Variable implements Element {
		/** The name of the variable. */
		String name;

		/**
		 * Instantiates a new variable.
		 * 
		 * @param name The name of the variable.
		 */
		Variable(String name) {
			this.name = name;
		}

		@Override
		public void extract(Stack<Node> stack, Jep j) throws ParseException {
			// Rebuilding goes through the given Jep's node factory, so the variable is resolved
			// against that instance and not the one that made the list.
			Node node = j.getNodeFactory().buildVariableNodeCheckUndeclared(name);
			stack.push(node);
		}

		@Override
		public void write(ObjectOutput oos) throws IOException {
			oos.writeByte(VAR);
			oos.writeUTF(name);
		}

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return MessageFormat.format(
					JepMessages.getString("walkers.SerializableExpression.Variable"), //$NON-NLS-1$
					name);
		}
	}

	/**
	 * A class representing a function.
	 */
	public static class Function implements Element {
		/** The name of the function. */
		String name;
		
		/** The number of arguments of the function. */
		int nargs;

		/**
		 * Instantiates a new function.
		 * 
		 * @param name The name.
		 * @param nchild The number of arguments.
		 */
		Function(String name, int nchild) {
			this.name = name;
			this.nargs = nchild;
		}

		@Override
		public void extract(Stack<Node> stack, Jep j) throws ParseException {
			Node children[] = new Node[nargs];
			// Children are popped in reverse because the last argument was pushed last; filling
			// from the end restores the original argument order.
			for(int i=nargs-1; i>=0;--i) {
				children[i]=stack.pop();
			}
			// The function is looked up by name in the given Jep's table, so it must define a
			// function of that name.
			Node node = j.getNodeFactory().buildFunctionNode(name, j.getFunctionTable().getFunction(name), children);
			stack.push(node);
		}

		@Override
		public void write(ObjectOutput oos) throws IOException {
			oos.writeByte(FUN);
			oos.writeUTF(name);
			oos.writeInt(nargs);
		}

		/**
		 * Gets the name.
		 * 
		 * @return The name.
		 */
		public String getName() {
			return name;
		}

		/**
		 * Gets the number of arguments.
		 * 
		 * @return int
		 */
		public int getNargs() {
			return nargs;
		}

		@Override
		public String toString() {
			return MessageFormat.format(
					JepMessages.getString("walkers.SerializableExpression.Function"), //$NON-NLS-1$
					name,
					nargs);
		}
	}

	/**
	 * Represents an operator.
	 */
	public static class Operator implements Element {
		/** The name. */
		String name;
		
		/** The number of arguments. */
		int nargs;

		/**
		 * Instantiates a new operator.
		 * 
		 * @param name The name.
		 * @param nchild The number of arguments.
		 */
		Operator(String name, int nchild) {
			this.name = name;
			this.nargs = nchild;
		}

		@Override
		public void extract(Stack<Node> stack, Jep j) throws ParseException {
			Node children[] = new Node[nargs];
			for(int i=nargs-1; i>=0;--i) {
				children[i]=stack.pop();
			}
			// Operators are looked up by name, so the target Jep's operator table decides which
			// operator is rebuilt.
			Node node = j.getNodeFactory().buildOperatorNode(j.getOperatorTable().getOperatorsByName(name), children);
			stack.push(node);
		}

		@Override
		public void write(ObjectOutput oos) throws IOException {
			oos.writeByte(OP);
			oos.writeUTF(name);
			oos.writeInt(nargs);
		}

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Gets the number of arguments.
		 * 
		 * @return The number of arguments.
		 */
		public int getNargs() {
			return nargs;
		}

		@Override
		public String toString() {
			return MessageFormat.format(
					JepMessages.getString("walkers.SerializableExpression.Operator"), //$NON-NLS-1$
					name, nargs);
		}
	}

	/**
	 * Iterator.
	 * 
	 * @return iterator to allow traversal of nodes.
	 */
	public Iterator<Element> iterator() {
		// The view is read-only so callers cannot change the postfix order that toNode depends on.
		return Collections.unmodifiableList(list).iterator();
	}

	@Override
	public String toString() {
		return list.toString();
	}
}
