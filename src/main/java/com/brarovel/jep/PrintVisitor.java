package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.PrintStream;

/**
 * Turns a tree into text which the standard parser reads back into the same
 * tree. Brackets are written only where the precedence and binding of the
 * operators need them: (a+b)*c and a-(b-c) keep theirs, a+b*c and -x^2 have none.
 * Strings are quoted, lists print as [a,b], elements as v[i] and functions as
 * name(a,b).
 */
public class PrintVisitor implements ParserVisitor, JepComponent {
	private static final long serialVersionUID = 300L;

	/** A print visitor which prints nothing, for when printing is disabled */
	public static final PrintVisitor NULL_PRINT_VISITOR = new NullPrintVisitor();

	/**
	 * Not serialised: after deserialisation it stays null until init runs again, and operator
	 * nodes cannot be printed before then.
	 */
	protected transient OperatorTableI opTab;

	public PrintVisitor() {
	}

	@Override
	public void init(Jep jep) {
		opTab = jep.getOperatorTable();
	}

	/** Prints the node to System.out */
	public void print(Node node) {
		print(node, System.out);
	}

	public void print(Node node, PrintStream out) {
		out.print(toString(node));
	}

	/** Prints the node and a newline to System.out */
	public void println(Node node) {
		println(node, System.out);
	}

	public void println(Node node, PrintStream out) {
		out.println(toString(node));
	}

	/**
	 * @return the text of the node, empty for null
	 */
	public String toString(Node node) {
		StringBuilder sb = new StringBuilder();
		if (node != null) {
			try {
				// Every visit method appends to sb, which is passed down as the data argument.
				node.jjtAccept(this, sb);
			} catch (JepException e) {
				// the visit methods throw nothing
			}
		}
		return sb.toString();
	}

	@Override
	public Object visit(ASTConstant node, Object data) throws JepException {
		StringBuilder sb = (StringBuilder) data;
		Object value = node.getValue();
		if (value instanceof String) {
			sb.append('"');
			String s = (String) value;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Escapes quotes, backslashes and the common control characters so the text reads
				// back as the same string: a"b prints as "a\"b".
				switch (c) {
				case '"':
				case '\\':
					sb.append('\\').append(c);
					break;
				case '\n':
					sb.append("\\n"); //$NON-NLS-1$
					break;
				case '\t':
					sb.append("\\t"); //$NON-NLS-1$
					break;
				case '\r':
					sb.append("\\r"); //$NON-NLS-1$
					break;
				default:
					sb.append(c);
				}
			}
			sb.append('"');
		} else {
			// Any other value is appended through its toString, and null prints as null.
			sb.append(value);
		}
		return sb;
	}

	@Override
	public Object visit(ASTVarNode node, Object data) throws JepException {
		return ((StringBuilder) data).append(node.getName());
	}

	@Override
	public Object visit(ASTFunNode node, Object data) throws JepException {
		StringBuilder sb = (StringBuilder) data;
		sb.append(node.getName());
		printChildren(node, 0, sb, '(', ')');
		return sb;
	}

	@Override
	public Object visit(ASTOpNode node, Object data) throws JepException {
		StringBuilder sb = (StringBuilder) data;
		Operator op = node.getOperator();
		int n = node.jjtGetNumChildren();
		if (op == opTab.getList()) {
			printChildren(node, 0, sb, '[', ']');
		} else if (op == opTab.getEle()) {
			// An operator base is bracketed, so (a+b)[1] keeps its brackets.
			printOperand(node.jjtGetChild(0), isOperator(node.jjtGetChild(0)), sb);
			for (int i = 1; i < n; i++) {
				sb.append('[');
				node.jjtGetChild(i).jjtAccept(this, sb);
				sb.append(']');
			}
		} else if (op.isUnary() && op.isSuffix()) {
			Node child = node.jjtGetChild(0);
			// A prefix operand is always bracketed, as in (-x)!, so the reading does not depend on
			// the precedences.
			printOperand(child, isPrefix(child) || looser(child, op), sb);
			appendSymbol(op, sb);
		} else if (op.isUnary()) {
			appendSymbol(op, sb);
			Node child = node.jjtGetChild(0);
			printOperand(child, !isPrefix(child) && looser(child, op), sb);
		} else if (op.isBinary() && n >= 2) {
			// more than two children come from consolidated trees: a+b+c
			Node lhs = node.jjtGetChild(0);
			// The left operand is bracketed when it binds more loosely, or binds equally and op is
			// right-binding: (a^b)^c keeps its brackets.
			printOperand(lhs, looser(lhs, op) || (same(lhs, op) && op.isRightBinding()), sb);
			for (int i = 1; i < n; i++) {
				Node rhs = node.jjtGetChild(i);
				appendSymbol(op, sb);
				// A right operand of equal precedence is bracketed unless op is right-binding, as
				// in a-(b-c). A prefix operand needs none, as in a*-b.
				printOperand(rhs, !isPrefix(rhs)
						&& (looser(rhs, op) || (same(rhs, op) && !op.isRightBinding())), sb);
			}
		} else {
			// not written by the parser; printed as a function of the operator's name
			sb.append(op.getName());
			printChildren(node, 0, sb, '(', ')');
		}
		return sb;
	}

	/** Prints the children from the first given, separated by commas, between brackets */
	private void printChildren(Node node, int first, StringBuilder sb, char open, char close) throws JepException {
		sb.append(open);
		for (int i = first; i < node.jjtGetNumChildren(); i++) {
			if (i > first)
				sb.append(',');
			node.jjtGetChild(i).jjtAccept(this, sb);
		}
		sb.append(close);
	}

	/**
	 * Prints an operand of an operator, in brackets if asked or if it is a
	 * negative number.
	 */
	private void printOperand(Node node, boolean brackets, StringBuilder sb) throws JepException {
		int start = sb.length();
		node.jjtAccept(this, sb);
		// A negative constant is bracketed so that -2 as the base of ^ prints as (-2)^2, not as
		// -2^2, which reads as -(2^2).
		if (brackets || (node instanceof ASTConstant && sb.length() > start && sb.charAt(start) == '-')) {
			// The brackets are added only after printing, since the first character is known only
			// then.
			sb.insert(start, '(');
			sb.append(')');
		}
	}

	/** Writes the symbol, with spaces beside it where it would merge with a name or number */
	private void appendSymbol(Operator op, StringBuilder sb) {
		String sym = op.getSymbol();
		// The symbol must not be empty. A word-like symbol gets spaces so that "a and b" does not
		// become "aandb"; no space is written at the very start.
		if (wordChar(sym.charAt(0)) && sb.length() > 0)
			sb.append(' ');
		sb.append(sym);
		if (wordChar(sym.charAt(sym.length() - 1)))
			sb.append(' ');
	}

	private static boolean wordChar(char c) {
		// The dot counts, so a symbol made of dots is kept apart from a decimal number beside it.
		return Character.isLetterOrDigit(c) || c == '_' || c == '.';
	}

	/** @return whether the node is an operator written with a symbol, not a list or element */
	private boolean isOperator(Node node) {
		Operator op = node.getOperator();
		return node instanceof ASTOpNode && op != opTab.getList() && op != opTab.getEle();
	}

	/** @return whether the node is a prefix operator, which needs no brackets on the right */
	private boolean isPrefix(Node node) {
		if (!isOperator(node))
			return false;
		Operator op = node.getOperator();
		return op.isUnary() && op.isPrefix();
	}

	/** @return whether the node is an operator binding more loosely than op */
	private boolean looser(Node node, Operator op) {
		// A higher precedence number means looser binding.
		return isOperator(node) && node.getOperator().getPrecedence() > op.getPrecedence();
	}

	/** @return whether the node is an operator binding as tightly as op */
	private boolean same(Node node, Operator op) {
		return isOperator(node) && node.getOperator().getPrecedence() == op.getPrecedence();
	}

	/**
	 * @return a new print visitor, which must be initialised
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// The new instance has no operator table until init is called on it.
		return new PrintVisitor();
	}

	/** Prints nothing; its text is empty */
	private static class NullPrintVisitor extends PrintVisitor {
		private static final long serialVersionUID = 300L;

		@Override
		public void init(Jep jep) {
		}

		@Override
		public void print(Node node, PrintStream out) {
		}

		@Override
		public void println(Node node, PrintStream out) {
		}

		@Override
		public String toString(Node node) {
			return ""; //$NON-NLS-1$
		}

		@Override
		public JepComponent getLightWeightInstance() {
			// It holds no state, so the same instance serves every thread.
			return this;
		}
	}
}
