/*
 * Tests a configurable parser that turns text into tokens through a list of token matchers, passes
 * them through token filters, and builds a node tree with grammar matchers and a shunting-yard
 * parser. configured() builds a parser close to the standard syntax, and the tests first compare
 * it against the standard Jep. Later tests extend it with their own token matcher, filter, grammar
 * matcher, factories and operators. The helpers eval and parseError are shared with
 * ShuntingYardTest.
 */
package com.brarovel.jep.configurableparser;

import static org.junit.jupiter.api.Assertions.*;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.GrammarException;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;

/** One test per use of a configured parser. */
public class ConfigurableParserTest {

	/** A parser configured in the documented order. */
	public static ConfigurableParser configured() {
		// Comment, string, whitespace, number, operator, symbol and identifier matchers split the
		// text into tokens; the filter then drops whitespace and comments, and the last four calls
		// add grammar matchers for function calls, lists, element access and bracket grouping.
		ConfigurableParser cp = new ConfigurableParser();
		cp.addHashComments();
		cp.addSlashComments();
		cp.addDoubleQuoteStrings();
		cp.addSingleQuoteStrings();
		cp.addWhiteSpace();
		cp.addExponentNumbers();
		cp.addOperatorTokenMatcher();
		cp.addSymbols("(", ")", "[", "]", ",");
		// ( may start an implicit multiplication, so 2(x+1) is read as 2*(x+1).
		cp.setImplicitMultiplicationSymbols("(");
		cp.addIdentifiers();
		cp.addSemiColonTerminator();
		cp.addWhiteSpaceCommentFilter();
		cp.addFunctionMatcher("(", ")", ",");
		cp.addListMatcher("[", "]", ",");
		cp.addArrayAccessMatcher("[", "]");
		cp.addBracketMatcher("(", ")");
		return cp;
	}

	static Object eval(Jep jep, String expr) throws Exception {
		return jep.evaluate(jep.parse(expr));
	}

	static Object eval(String expr) throws Exception {
		// This overload builds a fresh parser and Jep on each call, so no variables carry over
		// between calls.
		return eval(new Jep(configured()), expr);
	}

	static ParseException parseError(Jep jep, String expr) {
		// The message must contain no ! character, and the exception is returned so callers can
		// check its position or text.
		ParseException e = assertThrows(ParseException.class, () -> jep.parse(expr), expr);
		assertFalse(e.getMessage().contains("!"), e.getMessage());
		return e;
	}

	/** A numeric operator function for user operators. */
	static class Bin extends BinaryFunction {
		private static final long serialVersionUID = 300L;
		/**
		 * Both operands are cast to Number, so the operator works on any numeric type by way of
		 * its double value.
		 */
		final DoubleBinaryOperator f;
		Bin(DoubleBinaryOperator f) { this.f = f; }
		@Override
		public Object eval(Object l, Object r) {
			return f.applyAsDouble(((Number) l).doubleValue(), ((Number) r).doubleValue());
		}
	}

	/**
	 * Unary counterpart of Bin: applies f to the operand's double value and returns the result as
	 * a Double.
	 */
	static class Un extends UnaryFunction {
		private static final long serialVersionUID = 300L;
		final DoubleUnaryOperator f;
		Un(DoubleUnaryOperator f) { this.f = f; }
		@Override
		public Object eval(Object a) {
			return f.applyAsDouble(((Number) a).doubleValue());
		}
	}

	/**
	 * Keys identify user operators when they are added to or inserted into an operator table; COND
	 * is used by ShuntingYardTest.
	 */
	enum Keys implements EmptyOperatorTable.OperatorKey { AT, TWICE, FACT, COND }

	@Test
	public void evaluatesLikeTheStandardParser() throws Exception {
		Jep std = new Jep();
		Jep cfg = new Jep(configured());
		// Both engines get the same v so that v[2] can be compared; each expression then runs on
		// both in turn, so x=3 assigns in each.
		eval(std, "v=[4,5,6]");
		eval(cfg, "v=[4,5,6]");
		for (String expr : new String[] { "1+2*3", "-2^2", "2^3^2", "x=3", "sin(pi/2)", "atan2(1,1)",
				"[1,2,3]", "v[2]", "1<2 && !(3==4)", "\"ab\"==\"ab\"" })
			assertEquals(eval(std, expr), eval(cfg, expr), expr);
	}

	@Test
	public void parsesStatementsInTurn() throws Exception {
		Jep jep = new Jep(configured());
		// A trailing ; ends the last statement without producing another result, so a fourth call
		// returns null.
		jep.initMultiParse("a=2; b=a+1;; a*b;");
		for (double expected : new double[] { 2, 3, 6 })
			assertEquals(expected, jep.evaluate(jep.continueParsing()));
		assertNull(jep.continueParsing());
	}

	@Test
	public void skipsCommentsAndReadsStrings() throws Exception {
		// Hash and slash comments run to the end of the line, block comments may span lines, and
		// all of them are filtered out, leaving 1+2.
		assertEquals(3.0, eval("# hash\n1 /* one line */ + /* two\nlines */ 2 // slash"));
		// Inside single quotes \' escapes the quote, so both literals are the text a'b and the
		// comparison gives the same true as 1==1.
		assertEquals(eval("1==1"), eval("'a\\'b' == \"a'b\""));
	}

	@Test
	public void multipliesImplicitly() throws Exception {
		Jep jep = new Jep(configured());
		jep.addVariable("x", 3.0);
		assertEquals(6.0, eval(jep, "2x"));
		assertEquals(8.0, eval(jep, "2(x+1)"));
		jep.setImplicitMul(false);
		parseError(jep, "2x");
		parseError(jep, "2(x+1)");
	}

	@Test
	public void scansFiltersAndParsesSeparately() throws Exception {
		ConfigurableParser cp = configured();
		Jep jep = new Jep(cp);
		// scan stops at the ; terminator: the seven tokens are 1, space, +, space, comment, space
		// and 2. filter drops the spaces and the comment before parse; a later argument-free scan
		// continues after the ;, giving 4, and then null at end of input.
		List<Token> first = cp.scan(new StringReader("1 + /* c */ 2;4"));
		assertEquals(7, first.size());
		Iterator<Token> it = cp.filter(first);
		Node node = cp.parse(it);
		assertEquals(3.0, jep.evaluate(node));
		assertEquals("4", cp.scan().get(0).getSource());
		assertNull(cp.scan());
	}

	@Test
	public void usesCallersOwnMatchersAndFilters() throws Exception {
		ConfigurableParser cp = configured();
		// "½" is a number; the identifier "ten" becomes 10; |x| is the absolute value
		cp.getTokenMatchers().add(0, new TokenMatcher() {
			private static final long serialVersionUID = 300L;
			public void init(Jep jep) {}
			public Token match(String s) {
				return s.startsWith("½") ? new NumberToken("½", 0.5) : null;
			}
		});
		cp.addTokenFilter(new TokenFilter() {
			private static final long serialVersionUID = 300L;
			public void init(Jep jep) {}
			public Iterator<Token> filter(Iterator<Token> in) {
				List<Token> out = new ArrayList<>();
				// Collects every remaining token, replacing any whose source is ten with a number
				// token and keeping the rest unchanged.
				in.forEachRemaining(t -> out.add(t.getSource().equals("ten") ? new NumberToken("ten", 10.0) : t));
				return out.iterator();
			}
		});
		// | must be a symbol so the scanner produces the same token that getSymbolToken returns,
		// which the grammar matcher compares against.
		cp.addSymbols("|");
		Token bar = cp.getSymbolToken("|");
		cp.addGrammarMatcher(new GrammarMatcher() {
			private static final long serialVersionUID = 300L;
			Jep jep;
			public void init(Jep j) { jep = j; }
			// Returns null unless the next token is |, so other grammar matchers get the input;
			// otherwise it consumes the opening bar, parses the inner expression, and requires a
			// closing bar, throwing a GrammarException if the next token is anything else.
			public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
				if (!bar.equals(it.peekNext())) return null;
				it.consume();
				Node arg = parser.parseSubExpression();
				if (!bar.equals(it.peekNext())) throw new GrammarException("abs", bar, it.peekNext());
				it.consume();
				return jep.getNodeFactory().buildFunctionNode("abs", jep.getFunctionTable().getFunction("abs"), arg);
			}
		});
		// ½ - ten is 0.5 - 10 = -9.5, and the bars make it 9.5.
		assertEquals(9.5, eval(new Jep(cp), "|½ - ten|"));
	}

	/**
	 * Counts each newInstance call, so a test can see how many tokenizers and grammar parsers Jep
	 * creates; the lightweight instance is this same object, so the counts are shared.
	 */
	static class CountingFactories implements TokenizerFactory, GrammarParserFactory {
		private static final long serialVersionUID = 300L;
		int tokenizers, parsers;
		public Tokenizer newInstance(ConfigurableParser cp, BufferedReader br) {
			tokenizers++;
			return new Tokenizer(cp, br);
		}
		public GrammarParser newInstance(ConfigurableParser cp) {
			parsers++;
			return new ShuntingYard(cp.getJep(), cp.getGrammarMatchers());
		}
		public void init(Jep jep) {}
		public JepComponent getLightWeightInstance() { return this; }
	}

	@Test
	public void usesFactoriesGivenToJep() throws Exception {
		CountingFactories f = new CountingFactories();
		Jep jep = new Jep(configured(), f);
		assertEquals(5.0, eval(jep, "2+3"));
		// Parsing one expression creates exactly one tokenizer and one grammar parser.
		assertEquals(1, f.tokenizers);
		assertEquals(1, f.parsers);
	}

	@Test
	public void readsUsersOperators() throws Exception {
		StandardOperatorTable2 ot = new StandardOperatorTable2();
		// @ is a right-binding subtraction at the level of +, ~ doubles and binds tighter than ^,
		// ! is also a suffix factorial at the level of *
		ot.addOperator(Keys.AT, new Operator("@", new Bin((a, b) -> a - b), Operator.BINARY + Operator.RIGHT), ot.getAdd());
		// ~ gets a new level inserted at that of ^; ~2^2 = 16 shows it binds first: (2*2)^2.
		ot.insertOperator(Keys.TWICE, new Operator("twice", "~", new Un(a -> 2 * a), Operator.UNARY + Operator.PREFIX), ot.getPower());
		// The suffix ! gives 6 for 3 and 1 otherwise, which is enough for 2*3! = 12; the prefix
		// not is still read in !(1>2).
		ot.addOperator(Keys.FACT, new Operator("fact", "!", new Un(a -> a == 3 ? 6 : 1), Operator.UNARY + Operator.SUFFIX), ot.getMultiply());
		Jep jep = new Jep(configured(), ot);
		assertEquals(6.0, eval(jep, "8@4@2"));
		assertEquals(12.0, eval(jep, "2*8@4"));
		assertEquals(16.0, eval(jep, "~2^2"));
		assertEquals(12.0, eval(jep, "2*3!"));
		assertEquals(eval(jep, "1==1"), eval(jep, "!(1>2)"));
		jep.setAllowAssignment(false);
		parseError(jep, "x=1");
	}

	@Test
	public void reportsErrors() {
		Jep jep = new Jep(configured());
		// An unclosed bracket reports end of input, an extra ) is quoted, an unrecognised
		// character is placed at its column 3, and a dangling + asks for an operand.
		assertTrue(parseError(jep, "(1+2").getMessage().contains("end of input"));
		assertTrue(parseError(jep, "1+2)").getMessage().contains("\")\""));
		assertEquals(3, parseError(jep, "1 $ 2").getColumnNumber());
		assertTrue(parseError(jep, "1+").getMessage().contains("operand"));
		// Empty input and input holding only a comment are errors as well.
		parseError(jep, "");
		parseError(jep, " // only a comment");
		assertTrue(parseError(jep, "foo(1)").getMessage().contains("foo"));
	}
}
