/*
 * Tags parsed nodes with source line and column by steering the current position of the Jep
 * instance's LineNumberingNodeFactory, which stamps that position onto each node it builds. prefix
 * takes the position from the next token, pushOp stacks each operator token's position, and popOp
 * restores it just before that operator is popped. parseSubExpression restores the outer position
 * after a nested parse and gives a failed parse's ParseException the position reached.
 */
package com.brarovel.jep.misc.lineNumbering;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.ConfigurableParser;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.GrammarParserFactory;
import com.brarovel.jep.configurableparser.ShuntingYard;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.List;
import java.util.Stack;

/**
 * Adds line and column numbers to nodes.
 */
public class LineNumberingShuntingYard extends ShuntingYard {	

	class Position {
		int line;
		int col;

		public Position(int line, int col) { this.line=line; this.col=col;}
	}

	protected Stack<Position> posns = new Stack<>();
	
	private LineNumberingNodeFactory lnnf;

	/**
	 * Create a shunting yard which records line and column numbers.
	 * @param jep the associated jep instance, must use a LineNumberingNodeFactory
	 * @param ms the grammar matchers
	 */
	public LineNumberingShuntingYard(Jep jep, List<GrammarMatcher> ms) {
		super(jep, ms);
		// Any other node factory fails here at construction, since every position update goes
		// through this factory.
		if(jep.getNodeFactory() instanceof LineNumberingNodeFactory) {
			lnnf = (LineNumberingNodeFactory)jep.getNodeFactory();
		} else {
			throw new RuntimeException(JepMessages.getString("LineNumberingShuntingYard."+"NodeFactoryDoesNotSupportLineNumbering")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public Node parseSubExpression() throws ParseException {
		int l = lnnf.getCurrentLine();
		int c = lnnf.getCurrentColumn();
		try {
			Node n = super.parseSubExpression();
			lnnf.setCurrentPosition(l,c);
			return n;
		} catch (ParseException e) {
			// The position is the last one set before the failure.
			e.setPosition(lnnf.getCurrentLine(), lnnf.getCurrentColumn());
			throw e;
		}
	}


	@Override
	protected void popOp() throws ParseException {
		// Each popped position belongs to the operator being popped, so the node super.popOp
		// builds carries that operator's token position.
		Position p = posns.pop();
		lnnf.setCurrentPosition(p.line, p.col);
		super.popOp();
	}



	@Override
	protected void prefix() throws ParseException {
		Token t = it.peekNext();
		// No token left means input ended where an operand was expected.
		if(t==null) {
			throw new ParseException(JepMessages.getString("misc."+"lineNumbering."+"LineNumberingShuntingYard.UnexpectedEndOfInput")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		lnnf.setCurrentPosition(t.getLineNumber(), t.getColumnNumber());
		super.prefix();
	}



	@Override
	protected void pushOp(Operator op, Token tok) throws ParseException {
		Position pos = new Position(tok.getLineNumber(), tok.getColumnNumber());
		super.pushOp(op, tok);
		// Pushed only after super.pushOp returns, so any popOp calls made inside it take earlier
		// operators' positions.
		posns.push(pos);
	}

	/** Creates a LineNumberingShuntingYard. */
	public static class LineNumberGrammarParserFactory implements GrammarParserFactory {

		private static final long serialVersionUID = 340L;

		/** Creates a new instance of LineNumberingShuntingYard */
		@Override
		public GrammarParser newInstance(ConfigurableParser cp) {
			return new LineNumberingShuntingYard(
					cp.getJep(),
					cp.getGrammarMatchers());
		}

		/** Do nothing.*/
		@Override
		public void init(Jep jep) {
		}

		/** Return this since immutable.*/
		@Override
		public JepComponent getLightWeightInstance() {
			return this;
		}
	}
}
