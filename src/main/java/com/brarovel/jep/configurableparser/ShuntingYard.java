package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.GrammarException;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * A grammar parser using the shunting-yard algorithm with the operators of the Jep's
 * operator table.
 * <p>
 * Where an operand is expected ({@link #prefix()}) the grammar matchers are tried first, then
 * a number, string or identifier gives a leaf node and a prefix operator is pushed. Where an
 * operator is expected a suffix, binary or ternary operator is read, or, with implicit
 * multiplication on, an operand (a number, an identifier or a symbol marked with
 * {@link SymbolToken#setRhsImpMul(boolean)}) is multiplied by the one before. Any other token
 * ends the expression.
 * <p>
 * A lower precedence number binds tighter. Before an operator is pushed, operators on the
 * stack which bind tighter are popped, and so are those with the same precedence when the new
 * operator is left-binding. Prefix operators pop nothing. A token which is both a suffix and a
 * binary operator is read as binary when the token after it can start an operand.
 * All nodes are built by the Jep's node factory.
 */
public class ShuntingYard implements GrammarParser {

	protected Jep jep;
	protected NodeFactory nf;
	protected OperatorTableI optab;
	protected List<GrammarMatcher> matchers;
	/** The tokens being parsed, set by {@link #parse(Iterator)} */
	protected Lookahead2Iterator<Token> it;
	/** Operators waiting for their operands */
	protected Stack<Operator> ops = new Stack<Operator>();
	/** Operands */
	protected Stack<Node> nodes = new Stack<Node>();

	/**
	 * @param jep the Jep instance, giving the node factory and operator table
	 * @param ms the grammar matchers
	 */
	public ShuntingYard(Jep jep, List<GrammarMatcher> ms) {
		this.jep = jep;
		this.nf = jep.getNodeFactory();
		this.optab = jep.getOperatorTable();
		this.matchers = ms;
	}

	@Override
	public Node parse(Iterator<Token> input) throws ParseException {
		// Each parse keeps its state in this instance, so one ShuntingYard cannot parse two
		// statements at once.
		it = new Lookahead2Iterator<Token>(input);
		// An empty statement gives null rather than an error.
		if (it.peekNext() == null)
			return null;
		Node node = parseSubExpression();
		// Tokens left over, such as an unmatched closing bracket, could not continue the
		// expression.
		Token t = it.peekNext();
		if (t != null)
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.ShuntingYard.UnexpectedToken"), //$NON-NLS-1$
					GrammarException.describe(t)), t);
		return node;
	}

	@Override
	public Node parseSubExpression() throws ParseException {
		// Fresh stacks let a nested expression, such as a function argument or a ternary middle,
		// pop only its own operators; the outer stacks are put back afterwards.
		Stack<Operator> oldOps = ops;
		Stack<Node> oldNodes = nodes;
		ops = new Stack<Operator>();
		nodes = new Stack<Node>();
		prefix();
		while (infix()) {
			// each call reads an operator and its right hand operand
		}
		while (!ops.isEmpty())
			popOp();
		// Exactly one node remains, because every pop replaces its operands with a single node.
		Node node = nodes.pop();
		ops = oldOps;
		nodes = oldNodes;
		return node;
	}

	/**
	 * Reads an operand, with any prefix operators before it, where one is expected.
	 * @throws ParseException if no operand starts here
	 */
	protected void prefix() throws ParseException {
		Token t = it.peekNext();
		if (t == null)
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.ShuntingYard.OperandExpected"), //$NON-NLS-1$
					GrammarException.describe(null)), null);
		// Matchers come first, so a matcher can claim a token that would otherwise be read as a
		// number, string or identifier.
		for (GrammarMatcher gm : matchers) {
			Node node = gm.match(it, this);
			if (node != null) {
				nodes.push(node);
				return;
			}
		}
		if (t.isNumber()) {
			it.consume();
			nodes.push(nf.buildConstantNode(((NumberToken) t).getValue()));
		} else if (t.isString()) {
			it.consume();
			nodes.push(nf.buildConstantNode(((StringToken) t).getValue()));
		} else if (t.isIdentifier()) {
			it.consume();
			nodes.push(nf.buildVariableNodeCheckUndeclared(t.getSource()));
		} else if (t.isOperator() && ((OperatorToken) t).getPrefixOp() != null) {
			it.consume();
			// pushOp pops nothing for a prefix operator; its operand is read next, so --x stacks
			// both minus signs.
			pushOp(((OperatorToken) t).getPrefixOp(), t);
			prefix();
		} else
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.ShuntingYard.OperandExpected"), //$NON-NLS-1$
					GrammarException.describe(t)), t);
	}

	/**
	 * Reads an operator and its right hand operand where an operator is expected.
	 * @return false, having consumed nothing, if the next token cannot continue the expression
	 * @throws ParseException on a malformed operand
	 */
	protected boolean infix() throws ParseException {
		Token t = it.peekNext();
		if (t == null)
			return false;
		if (t.isOperator()) {
			OperatorToken ot = (OperatorToken) t;
			if (ot.getTernaryOp() != null) {
				ternary(ot);
				return true;
			}
			Operator suffix = ot.getSuffixOp();
			Operator binary = ot.getBinaryOp();
			// When a token is both suffix and binary, the token after it decides: with x! y, the y
			// starts an operand, so ! is read as binary.
			if (suffix != null && (binary == null || !startsOperand(it.nextnext()))) {
				it.consume();
				pushOp(suffix, t);
				// The suffix operator's operand is already on the node stack, so it is reduced at
				// once.
				popOp();
				return true;
			}
			if (binary != null) {
				it.consume();
				pushOp(binary, t);
				prefix();
				return true;
			}
			return false;
		}
		// Nothing is consumed here: the multiply is pushed and prefix reads the operand token, so
		// 2x parses as 2*x.
		if (jep.getImplicitMul() && optab.getMultiply() != null
				&& (t.isNumber() || t.isIdentifier() || (t.isSymbol() && ((SymbolToken) t).getRhsImpMul()))) {
			pushOp(optab.getMultiply(), t);
			prefix();
			return true;
		}
		return false;
	}

	/**
	 * Reads a ternary operator from its first symbol: the middle operand, the second symbol and
	 * the last operand.
	 */
	private void ternary(OperatorToken ot) throws ParseException {
		TernaryOperator op = ot.getTernaryOp();
		it.consume();
		pushOp(op, ot);
		// The middle is parsed on its own stacks, so its operators cannot pop the ternary operator
		// pushed above.
		Node middle = parseSubExpression();
		Token t = it.peekNext();
		if (t == null || !t.isOperator() || ((OperatorToken) t).getTernaryRhsOp() != op)
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.ShuntingYard.Ternary"), op.getName()), //$NON-NLS-1$
					new OperatorToken(op.getRhsSymbol()), t);
		it.consume();
		// The middle is pushed between the first and last operands, so popOp finds all three in
		// order.
		nodes.push(middle);
		prefix();
	}

	/**
	 * @return whether the token can start an operand; a symbol does only when a grammar matcher
	 *         opens with it, so a closing bracket or a separator does not
	 */
	private boolean startsOperand(Token t) {
		if (t == null || t.isTerminator())
			return false;
		if (t.isSymbol()) {
			for (GrammarMatcher gm : matchers)
				if (gm.opens(t))
					return true;
			return false;
		}
		// An operator token starts an operand only when it has a prefix form.
		return !t.isOperator() || ((OperatorToken) t).getPrefixOp() != null;
	}

	/**
	 * Pushes an operator on the stack, first popping the operators which bind before it.
	 * @param op the operator
	 * @param tok the token it was read from
	 * @throws ParseException from building a node
	 */
	protected void pushOp(Operator op, Token tok) throws ParseException {
		if (!op.isPrefix()) {
			// With equal precedence, a left-binding operator pops, so a-b+c becomes (a-b)+c. A
			// right-binding one does not, so a^b^c becomes a^(b^c).
			while (!ops.isEmpty() && bindsBefore(ops.peek(), op))
				popOp();
		}
		ops.push(op);
	}

	private boolean bindsBefore(Operator top, Operator op) {
		return top.getPrecedence() < op.getPrecedence()
				|| (top.getPrecedence() == op.getPrecedence() && op.isLeftBinding());
	}

	/**
	 * Pops an operator and its operands and pushes the node built from them.
	 * @throws ParseException from building the node
	 */
	protected void popOp() throws ParseException {
		Operator op = ops.pop();
		// The operands were pushed left to right, so they are popped into the array from the end.
		Node[] args = new Node[op.numArgs()];
		for (int i = args.length - 1; i >= 0; --i)
			args[i] = nodes.pop();
		nodes.push(nf.buildOperatorNode(op, args));
	}

	/**
	 * The default grammar parser factory, creating a {@link ShuntingYard}.
	 */
	public static class ShuntingYardGrammarParserFactory implements GrammarParserFactory {
		private static final long serialVersionUID = 300L;

		public ShuntingYardGrammarParserFactory() {
		}

		@Override
		public GrammarParser newInstance(ConfigurableParser cp) {
			// A new parser is made for each call because a ShuntingYard holds the state of one
			// parse.
			return new ShuntingYard(cp.getJep(), cp.getGrammarMatchers());
		}

		/** Does nothing. */
		@Override
		public void init(Jep jep) {
		}

		/** @return this, as the factory has no state */
		@Override
		public JepComponent getLightWeightInstance() {
			return this;
		}
	}
}
