/*
 * Checks the shunting-yard grammar parser through Jep: precedence and associativity, implicit
 * multiplication, a user-defined ternary operator, lists and element access, and the errors
 * reported for malformed input. It reuses configured(), eval and parseError from
 * ConfigurableParserTest, and first checks the lookahead iterators that feed tokens to the parser.
 */
package com.brarovel.jep.configurableparser;

import static com.brarovel.jep.configurableparser.ConfigurableParserTest.eval;
import static com.brarovel.jep.configurableparser.ConfigurableParserTest.parseError;
import static org.junit.jupiter.api.Assertions.*;

import com.brarovel.jep.Jep;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Rules and errors of the shunting-yard grammar parser and the grammar matchers. */
public class ShuntingYardTest {

	/** Condition, then-value, else-value. */
	static class Cond extends PostfixMathCommand {
		private static final long serialVersionUID = 300L;
		Cond() { super(3); }
		@Override
		public void run(Stack<Object> s) {
			// Arguments come off the stack in reverse order, so the last one pushed is the
			// else-value; a condition counts as true only when it equals Boolean true or the
			// Double 1.0.
			Object no = s.pop(), yes = s.pop(), c = s.pop();
			s.push(c.equals(Boolean.TRUE) || c.equals(1.0) ? yes : no);
		}
	}

	/** A new input replaces all of the old one, including elements queued by lookahead. */
	@Test
	public void lookaheadIteratorsStartAfreshOnANewInput() {
		Lookahead2Iterator<String> two = new Lookahead2Iterator<String>(Arrays.asList("a", "b", "c"));
		// Switching input drops the elements already queued; with one new element, nextnext finds
		// none and returns null.
		two.setInputIterator(Collections.singletonList("x").iterator());
		assertEquals("x", two.peekNext());
		assertNull(two.nextnext());
		LookaheadNIterator<String> n = new LookaheadNIterator<String>(Arrays.asList("a", "b", "c", "d", "e").iterator());
		// lookahead counts from 0 at the next element, so lookahead(3) is d; after switching,
		// lookahead(2) is z, two consumes leave z next, and a third leaves nothing.
		assertEquals("d", n.lookahead(3));
		n.setInputIterator(Arrays.asList("x", "y", "z").iterator());
		assertEquals("z", n.lookahead(2));
		n.consume();
		n.consume();
		assertEquals("z", n.peekNext());
		n.consume();
		assertNull(n.peekNext());
	}

	@Test
	public void bindsByPrecedenceAndAssociativity() throws Exception {
		Jep jep = new Jep(ConfigurableParserTest.configured());
		// - is left-associative, so (2-3)-4 = -5; a=b=4 assigns b and then a, so both end up 4.
		assertEquals(-5.0, eval(jep, "2-3-4"));
		assertEquals(0.5, eval(jep, "2^-1"));
		assertEquals(1.0, eval(jep, "-2+3"));
		assertEquals(18.0, eval(jep, "2*3^2"));
		assertEquals(4.0, eval(jep, "a=b=4"));
		assertEquals(4.0, jep.getVariableValue("a"));
	}

	@Test
	public void multipliesImplicitlyOnlyBeforeOperands() throws Exception {
		Jep jep = new Jep(ConfigurableParserTest.configured());
		jep.addVariable("x", 3.0);
		// Implicit multiplication applies only before an operand, so the spaced -3 is subtraction;
		// 2x^2 is 2*(x^2) = 18, and (1+1)(2) = 4.
		assertEquals(-1.0, eval(jep, "2 -3"));
		assertEquals(18.0, eval(jep, "2x^2"));
		assertEquals(4.0, eval(jep, "(1+1)(2)"));
	}

	@Test
	public void readsTernaryOperators() throws Exception {
		StandardOperatorTable2 ot = new StandardOperatorTable2();
		// Inserting ? : at the assignment level makes x = 1 ? 2 : 3 assign the whole conditional,
		// 2; a nested conditional with two false conditions gives 3.
		ot.insertOperator(ConfigurableParserTest.Keys.COND, new TernaryOperator("cond", "?", ":", new Cond(), Operator.TERNARY), ot.getAssign());
		Jep jep = new Jep(ConfigurableParserTest.configured(), ot);
		assertEquals(6.0, eval(jep, "1>2 ? 5 : 6"));
		assertEquals(3.0, eval(jep, "0 ? 1 : 0 ? 2 : 3"));
		assertEquals(3.0, eval(jep, "1 ? 1+2 : 4"));
		assertEquals(2.0, eval(jep, "x = 1 ? 2 : 3"));
		// A missing : is reported by quoting it, and a , found in its place is quoted as well.
		assertTrue(parseError(jep, "1 ? 2").getMessage().contains("\":\""));
		assertTrue(parseError(jep, "1 ? 2 , 3").getMessage().contains("\",\""));
	}

	@Test
	public void buildsListsAndElements() throws Exception {
		Jep jep = new Jep(ConfigurableParserTest.configured());
		eval(jep, "m=[[1,2],[3,4]]");
		// Element access is one-based and chains: m[2] is [3,4], and its first element is 3.
		assertEquals(3.0, eval(jep, "m[2][1]"));
		assertEquals(new Vector<>(), eval(jep, "[]"));

		ConfigurableParser cp = new ConfigurableParser();
		cp.addWhiteSpace();
		cp.addSimpleNumbers();
		cp.addOperatorTokenMatcher();
		cp.addSymbols("(", ")", ",");
		cp.addWhiteSpaceCommentFilter();
		// One matcher handles ( ): comma-separated items make a list, while a single item is plain
		// grouping.
		cp.addListOrBracketMatcher("(", ")", ",");
		Jep lob = new Jep(cp);
		assertEquals(new Vector<>(List.of(1.0, 2.0)), eval(lob, "(1, 2)"));
		assertEquals(6.0, eval(lob, "(3)*2"));
	}

	@Test
	public void reportsMalformedExpressions() {
		Jep jep = new Jep(ConfigurableParserTest.configured());
		// The error is placed at the unexpected /, column 3, and quotes it.
		ParseException e = parseError(jep, "1*/2");
		assertEquals(3, e.getColumnNumber());
		assertTrue(e.getMessage().contains("\"/\""), e.getMessage());
		assertTrue(parseError(jep, "()").getMessage().contains("\")\""));
		// The ; ends the input, so the unclosed call reports end of input.
		assertTrue(parseError(jep, "sin(1;").getMessage().contains("end of input"));
		parseError(jep, "atan2(1)");
		assertTrue(parseError(jep, "[1,2 3").getMessage().contains("\"]\""));
		assertTrue(parseError(jep, "v[1").getMessage().contains("\"]\""));
	}
}
