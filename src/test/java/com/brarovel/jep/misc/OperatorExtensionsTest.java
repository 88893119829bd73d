/*
 * Builds Jep instances that pair the parser from ConfigurableParserTest.configured() with one
 * operator or node extension each. It then parses and evaluates expressions to check results,
 * precedence and errors. The helpers build the shared set-ups: a Jep in which the standard
 * operators can be called like functions, a null-wrapped Jep whose x and y hold null, and a
 * line-numbering Jep whose nodes record where their text began. Errors are checked for their type
 * and, through realMessage, for their message text.
 */
package com.brarovel.jep.misc;

import static com.brarovel.jep.configurableparser.ConfigurableParserTest.configured;
import static org.junit.jupiter.api.Assertions.*;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.ConfigurableParser;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.misc.bitwise.BitwiseOperatorTable;
import com.brarovel.jep.misc.javaops.JavaOperatorTable;
import com.brarovel.jep.misc.lineNumbering.LineNumberingNodeFactory;
import com.brarovel.jep.misc.lineNumbering.LineNumberingShuntingYard;
import com.brarovel.jep.misc.nullwrapper.NullWrappedFunctionTable;
import com.brarovel.jep.misc.nullwrapper.NullWrappedOperatorTable;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedIf;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.StandardEvaluator;
import com.brarovel.jep.standard.StandardFunctionTable;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** One test per operator extension a user joins to a Jep with a configured parser. */
public class OperatorExtensionsTest {

	/**
	 * Parses and evaluates in one step, so a test sees either the value or the first exception
	 * from either stage.
	 */
	static Object eval(Jep jep, String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	/** The message is real text, not a missing bundle key. */
	static <T extends Exception> T realMessage(T e) {
		assertNotNull(e.getMessage());
		assertFalse(e.getMessage().contains("!"), e.getMessage());
		return e;
	}

	@Test
	public void bitwiseOperators() throws Exception {
		// Power moves to "**", which leaves "^" for exclusive or.
		Jep jep = new Jep(new BitwiseOperatorTable("**", "^"), configured());
		String[] exprs = { "5&3", "5|3", "5^3", "~5", "1<<4", "-16>>2", "-16>>>28" };
		// -16 is 0xFFFFFFF0 as a 32-bit int, so >>> 28 leaves 0xF = 15, while >> 2 keeps the sign
		// and gives -4. ~5 is -6 by two's complement.
		int[] expected = { 1, 7, 6, -6, 16, -4, 15 };
		for (int i = 0; i < exprs.length; i++)
			assertEquals(expected[i], ((Number) eval(jep, exprs[i])).intValue(), exprs[i]);
		assertEquals(8.0, eval(jep, "2**3"));
		// shifts bind looser than +, tighter than <; & before ^ before | before &&
		assertEquals(8, ((Number) eval(jep, "1<<2+1")).intValue());
		// 1<<2 is 4, which is below 5. The result is compared with that of 1==1 rather than a
		// literal, so the check holds whatever true value the evaluator yields.
		assertEquals(eval(jep, "1==1"), eval(jep, "1<<2 < 5"));
		// With & applied first, 3&5 is 1, then 2^1 is 3, and 1|3 is 3.
		assertEquals(3, ((Number) eval(jep, "1|2^3&5")).intValue());
		assertEquals(-8.0, eval(jep, "-2**3"));
	}

	@Test
	public void javaOperators() throws Exception {
		Jep jep = new Jep(new JavaOperatorTable(), configured());
		jep.addVariable("x", 1.0);
		// x starts at 1: x++ yields 1 and leaves 2, ++x yields 3, x-- yields 3 and leaves 2, and
		// --x yields 1.
		assertEquals(1.0, eval(jep, "x++"));
		assertEquals(2.0, jep.getVariableValue("x"));
		assertEquals(3.0, eval(jep, "++x"));
		assertEquals(3.0, eval(jep, "x--"));
		assertEquals(1.0, eval(jep, "--x"));
		String[] ops = { "x+=5", "x-=2", "x*=2", "x/=4", "x%=3", "x<<=3", "x|=3", "x&=5", "x^=6", "x>>=1", "x>>>=1" };
		// Each entry is x after the matching operator, starting from 1: 1+5=6, 6-2=4, 8, 2, 2%3=2,
		// 2<<3=16, 16|3=19, 19&5=1, 1^6=7, 7>>1=3 and 3>>>1=1.
		double[] after = { 6, 4, 8, 2, 2, 16, 19, 1, 7, 3, 1 };
		for (int i = 0; i < ops.length; i++) {
			eval(jep, ops[i]);
			assertEquals(after[i], ((Number) jep.getVariableValue("x")).doubleValue(), ops[i]);
		}
		eval(jep, "v=[1,2,3]");
		// Indexing is 1-based, so v[1] is the first element and v becomes [2,2,3].
		eval(jep, "v[1]+=1");
		assertEquals(eval(jep, "[2,2,3]"), jep.getVariableValue("v"));
		assertEquals(20.0, eval(jep, "x>1 ? 10 : 20"));
		// The conditional is taken as the right side of the assignment, so y receives 10 and the
		// whole expression yields it.
		assertEquals(10.0, eval(jep, "y = x<2 ? 10 : 20"));
		assertEquals(10.0, jep.getVariableValue("y"));
	}

	@Test
	public void incrementNeedsAVariable() throws Exception {
		Jep jep = new Jep(new JavaOperatorTable(), configured());
		jep.addVariable("x", 1.0);
		// Increment and decrement need a variable operand; a literal or a computed expression is
		// rejected at evaluation.
		for (String expr : new String[] { "++5", "(x+1)++", "--(x*2)" })
			realMessage(assertThrows(EvaluationException.class, () -> eval(jep, expr), expr));
		eval(jep, "s=\"a\"");
		EvaluationException e = realMessage(assertThrows(EvaluationException.class, () -> eval(jep, "s++")));
		// A variable that holds a string is rejected too, with a message that names it.
		assertTrue(e.getMessage().contains("variable s should be a number"), e.getMessage());
		// Compound assignment fails both on the constant pi and on a literal.
		realMessage(assertThrows(EvaluationException.class, () -> eval(jep, "pi+=1")));
		realMessage(assertThrows(EvaluationException.class, () -> eval(jep, "2+=1")));
	}

	@Test
	public void extendedOperators() throws Exception {
		Jep jep = new Jep(new ExtendedOperatorSet(), configured());
		jep.addVariable("x", 1.0);
		// Factorial yields a Long. A trailing % divides by 100, while % between two operands is
		// the modulus, so 7%3 = 1.
		assertEquals(120L, eval(jep, "5!"));
		assertEquals(0.5, eval(jep, "50%"));
		assertEquals(eval(jep, "1==2"), eval(jep, "!x"));
		assertEquals(1.0, eval(jep, "7%3"));
		// 3!/3 is 6/3 = 2, and !0 && 3! == 6 is true.
		assertEquals(2.0, eval(jep, "3!/3"));
		assertEquals(eval(jep, "1==1"), eval(jep, "!0 && 3! == 6"));
	}

	/** A percent sign before a closing bracket or comma is the suffix; before an opening one, the modulus. */
	@Test
	public void percentOfAnyOperand() throws Exception {
		Jep jep = new Jep(new ExtendedOperatorSet(), configured());
		assertEquals(1.0, eval(jep, "(25%)*4"));
		assertEquals(0.5, eval(jep, "max(50%, 0.2)"));
		assertEquals(eval(jep, "[0.1, 0.2]"), eval(jep, "[10%, 20%]"));
		// What follows % decides: 7%(3) is the modulus, 1, and 3!% is 6% = 0.06.
		assertEquals(1.0, eval(jep, "7%(3)"));
		assertEquals(0.06, eval(jep, "3!%"));
		jep.addVariable("k", Integer.valueOf(40));
		// An Integer variable is accepted as well as a Double.
		assertEquals(0.4, eval(jep, "k%"));
		// A string operand raises IllegalParameterException.
		realMessage(assertThrows(IllegalParameterException.class, () -> eval(jep, "\"ab\"%")));
	}

	/** The standard operators as functions; the list is the table's own unordered collection. */
	static Jep operatorFunctionsJep() {
		ConfigurableParser cp = configured();
		StandardOperatorTable2 ot = new StandardOperatorTable2();
		// The matcher receives every operator of the table and the parser's own bracket and comma
		// tokens, so an operator symbol followed by "(" can be read as a call.
		List<Operator> ops = new ArrayList<>(ot.getOperators());
		cp.addGrammarMatcher(new OperatorAsFunctionGrammarMatcher(
				cp.getSymbolToken("("), cp.getSymbolToken(")"), cp.getSymbolToken(","), ops));
		return new Jep(ot, cp);
	}

	@Test
	public void operatorsAsFunctions() throws Exception {
		Jep jep = operatorFunctionsJep();
		// A call is accepted with one or two arguments where the operator has that form: -(5) is
		// negation and -(5,3) is subtraction. A call can also be an operand, as in 1+*(2,3) = 7.
		assertEquals(3.0, eval(jep, "+(1,2)"));
		assertEquals(-5.0, eval(jep, "-(5)"));
		assertEquals(2.0, eval(jep, "-(5,3)"));
		assertEquals(5.0, eval(jep, "+(5)"));
		assertEquals(7.0, eval(jep, "1+*(2,3)"));
		for (String expr : new String[] { "*(1)", "-(1,2,3)", "*()", "-(1,2" })
			realMessage(assertThrows(ParseException.class, () -> jep.parse(expr), expr));
	}

	static Jep nullWrapped() throws JepException {
		StandardEvaluator ev = new StandardEvaluator();
		// Null trapping is switched off, which is what lets the null values of x and y reach the
		// wrapped operators and functions in the tests below.
		ev.setTrapNullValues(false);
		Jep jep = new Jep(new NullWrappedOperatorTable(new StandardOperatorTable2(), true),
				new NullWrappedFunctionTable(new StandardFunctionTable()), ev, configured());
		// addVariable returns the variable, whose value is then set to null.
		jep.addVariable("x", 1.0).setValue(null);
		jep.addVariable("y", 1.0).setValue(null);
		return jep;
	}

	@Test
	public void nullWrapper() throws Exception {
		Jep jep = nullWrapped();
		// A null operand makes each of these operators and functions yield null.
		for (String expr : new String[] { "x+1", "sin(x)", "x<y", "-x", "if(x,1,2)" })
			assertNull(eval(jep, expr), expr);
		// <=> compares with nulls allowed: two nulls are equal, and null and 1 are not.
		assertEquals(true, eval(jep, "x<=>y"));
		assertEquals(false, eval(jep, "x<=>1"));
		assertEquals(true, eval(jep, "2<=>2"));
		// <=> binds beside ==: looser than + and <, tighter than &&
		assertEquals(true, eval(jep, "1+1 <=> 2"));
		assertEquals(true, eval(jep, "x<=>y && 2<=>2"));
		// && and || settle with a null operand only where the other side decides
		String[] exprs = { "x&&1>2", "x&&1<2", "1>2&&x", "1<2&&x", "x||1<2", "x||1>2", "1<2||x", "1>2||x" };
		// The order matches exprs. A false operand of && or a true operand of || settles the
		// result despite the null; otherwise the result is null.
		Boolean[] expected = { false, null, false, null, true, null, true, null };
		for (int i = 0; i < exprs.length; i++)
			assertEquals(expected[i], eval(jep, exprs[i]), exprs[i]);
	}

	@Test
	public void nullWrappedIfKeepsItsFalseValue() throws Exception {
		Jep jep = nullWrapped();
		jep.addFunction("ifm", new NullWrappedIf(-1.0));
		// NullWrappedIf(-1.0) gives -1 when the condition is false and no else value is given, and
		// 0 counts as false. The table's own if gives 0.0 in the same case.
		assertEquals(-1.0, eval(jep, "ifm(1>2, 5)"));
		assertEquals(-1.0, eval(jep, "ifm(0, 5)"));
		assertEquals(0.0, eval(jep, "if(1>2, 5)"));
		assertEquals(6.0, eval(jep, "if(1>2, 5, 6)"));
		// A null condition gives null.
		assertNull(eval(jep, "ifm(x, 5)"));
	}

	static Jep lineNumbered() {
		// Pairs the node factory that records line and column with the grammar parser factory from
		// the same line-numbering package.
		return new Jep(new LineNumberingNodeFactory(), configured(),
				new LineNumberingShuntingYard.LineNumberGrammarParserFactory());
	}

	static void assertAt(int line, int col, Node node) {
		assertEquals(line, LineNumberingNodeFactory.getLineNumber(node), "line");
		assertEquals(col, LineNumberingNodeFactory.getColumn(node), "column");
	}

	@Test
	public void lineNumbering() throws Exception {
		Jep jep = lineNumbered();
		jep.addVariable("x", 2.0);
		Node n = jep.parse("1 +\n  sin(x) * 2");
		assertEquals(1 + Math.sin(2) * 2, jep.evaluate(n));
		assertAt(1, 3, n);
		assertAt(1, 1, n.jjtGetChild(0));
		Node mul = n.jjtGetChild(1);
		assertAt(2, 10, mul);
		assertAt(2, 3, mul.jjtGetChild(0));
		assertAt(2, 7, mul.jjtGetChild(0).jjtGetChild(0));
		assertAt(2, 12, mul.jjtGetChild(1));
		ParseException e = realMessage(assertThrows(ParseException.class, () -> jep.parse("1 +\n  (2 * )")));
		// The error points at the ")" that arrives where an operand is expected, column 8 of the
		// second line.
		assertEquals(2, e.getLineNumber());
		assertEquals(8, e.getColumnNumber());
	}
}
