package com.brarovel.jep.misc;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.matchers.GrammarException;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Allows any binary, or unary opeator to be used as a function
 * by surrounding its arguments in brackets.
 * <p>
 * The number of arguments is checked against the operator's function.
 * 
 */
public class OperatorAsFunctionGrammarMatcher implements GrammarMatcher {

	private static final long serialVersionUID = 300L;
	/**
	 * open bracket token
	 */
	private final Token open;
	/**
	 * close bracket token
	 */
	private final Token close;
	/**
	 * comma token
	 */
	private final Token comma;

	/**
	 * Set of allowed operators
	 */
	private List<Operator> operators;

	/**
	 * Set only by init; match uses it, so init must run before parsing.
	 */
	private transient NodeFactory nf;

	/**
	 * Constructor which initialises the tokens
	 * 
	 * @param open open bracket token
	 * @param close close bracket token
	 * @param comma comma token
	 * @param operators list of operators which should also be treated as functions
	 */
	public OperatorAsFunctionGrammarMatcher(Token open, Token close, Token comma, List<Operator> operators) {
		this.open = open;
		this.close = close;
		this.comma = comma;
		this.operators=operators;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
	 */
	@Override
	public void init(Jep jep) {
		this.nf = jep.getNodeFactory();
	}


	/**
	 * Attempts to ensure that a token is returned for an error message.
	 * <p>If it.peekNext() is not null then that is used.
	 * <p>If it.peekNext() is null it is a premature end to the input and a {@link TerminatorToken}
	 * is returned. 
	 * 
	 * @param it iterator
	 * @return appropriate error token
	 */
	protected Token errorToken(Lookahead2Iterator<Token> it) {
		Token t2 = it.peekNext();
		// At end of input a terminator token is made at the previous token's position so errors
		// still report a location.
		if(t2==null) {
			Token t3 = it.prev();
			t2 = new TerminatorToken(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.TerminatorTokenName")); //$NON-NLS-1$
			t2.setPosition(t3.getLineNumber(), t3.getColumnNumber());
		}
		return t2;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.configurableparser.matchers.GrammarMatcher#match(com.brarovel.jep.configurableparser.Lookahead2Iterator, com.brarovel.jep.configurableparser.GrammarParser)
	 */
	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		Token t = it.peekNext();
		if(t==null) return null;
		if(!t.isOperator()) return null;
		OperatorToken ot = (OperatorToken) t;
		Operator matchedOp = null;
		// The last operator in the list that matches wins; the one before it (binary and prefix
		// minus share a token) is kept for when the argument count does not suit the last.
		Operator otherOp = null;
		for(Operator op:operators) {
			if(ot.getBinaryOp() == op ||
					ot.getPrefixOp() == op ||
					ot.getSuffixOp() == op) {
				otherOp = matchedOp;
				matchedOp = op;
			}
		}
		if(matchedOp==null) return null;
		String name = t.getSource();
		PostfixMathCommandI pfmc = matchedOp.getPFMC();

		// Only applies when the operator is immediately followed by the open bracket; otherwise
		// other matchers get the token.
		if( ! open.equals(it.nextnext()))
			return null;
		// Consumes the operator and the open bracket.
		it.consume();
		it.consume();

		// allow null parameter case
		if(close.equals(it.peekNext()) ) {
			// Empty brackets are accepted only if the function allows zero arguments.
			if(!pfmc.checkNumberOfParameters(0)) {
				int req = pfmc.getNumberOfParameters();
				// A negative required count means a variable number, so a different message is
				// used.
				if(req>=0)
					throw new GrammarException(
						MessageFormat.format(JepMessages.getString("FunctionRequiresNArgumentsFoundN"), pfmc.getName(), req, 0),
						errorToken(it)
						);
				else
					throw new GrammarException(
						MessageFormat.format(JepMessages.getString("FunctionIllegalNumberOfArguments"), pfmc.getName(), 0),
						errorToken(it)
						);
			}
			it.consume();
			return nf.buildFunctionNode(name, pfmc);
		}



		List<Node> seq = new ArrayList<Node>();

		while(true) {
			// Each argument is a full sub-expression separated by commas.
			Node contents = parser.parseSubExpression();
			seq.add(contents);
			if(close.equals(it.peekNext())) {
				it.consume();
				break;
			} else if(comma.equals(it.peekNext())) {
				it.consume();
			}  else {
				// Anything other than comma or close bracket ends the match with an error.
				throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.Function"),pfmc.getName()),close,errorToken(it)); //$NON-NLS-1$
			}
		}

		// check number of parameters for function
		if(!pfmc.checkNumberOfParameters(seq.size()) && otherOp!=null
				&& otherOp.getPFMC().checkNumberOfParameters(seq.size()))
			pfmc = otherOp.getPFMC();
		if(!pfmc.checkNumberOfParameters(seq.size())) {
			int req = pfmc.getNumberOfParameters();
			if(req>=0)
				throw new GrammarException(
					MessageFormat.format(JepMessages.getString("FunctionRequiresNArgumentsFoundN"), 
						pfmc.getName(), req, seq.size()),
					errorToken(it)
					);
			else
				throw new GrammarException(MessageFormat.format(JepMessages.getString("FunctionIllegalNumberOfArguments"), pfmc.getName(), seq.size()),  it.prev());
		}

		// The node uses the operator's source text as its function name.
		return nf.buildFunctionNode(name, pfmc, seq.toArray(new Node[seq.size()]));
	}

}
