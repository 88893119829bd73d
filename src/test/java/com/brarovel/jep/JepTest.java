/*
 * Exercises the default Jep engine end to end: each test parses expression text, evaluates the
 * resulting node tree, and checks the value, the stored variables or the exception raised. Within
 * a test, one Jep instance carries state from call to call, so variables, constants and switches
 * such as setAllowUndeclared affect later parse calls. Some checks round-trip: a parsed tree is
 * printed back to text, reparsed and evaluated again to confirm that printing keeps its meaning.
 */
package com.brarovel.jep;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

/**
 * The core, through new Jep() as a user calls it.
 */
public class JepTest {
	/**
	 * One engine per test object; under JUnit Jupiter's default per-method lifecycle each test
	 * gets its own, so state set in one test does not reach another.
	 */
	private final Jep jep = new Jep();

	/**
	 * Parse also records the tree as the last root node, which the argument-free evaluate and
	 * evaluateD calls use.
	 */
	private Object eval(String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	@Test
	public void parsesAndEvaluates() throws JepException {
		jep.parse("1+2*3");
		assertEquals(7.0, jep.evaluateD());
		assertEquals(7.0, jep.evaluate());
		// Unary minus binds looser than ^, so -2^2 is -(2^2) = -4; ^ is right-associative, so
		// 2^3^2 is 2^9 = 512, while - is left-associative: (10-4)-3 = 3.
		assertEquals(-4.0, eval("-2^2"));
		assertEquals(512.0, eval("2^3^2"));
		assertEquals(3.0, eval("10-4-3"));
		assertEquals(1.0, eval("7%3"));
		// The exponent may itself carry a unary minus: 2^(-1) = 0.5.
		assertEquals(0.5, eval("2^-1"));
		assertEquals(Boolean.TRUE, eval("1<2 && !(3==4)"));
		assertEquals(Boolean.TRUE, eval("1>2 || 2>=2"));
		assertEquals(Boolean.TRUE, eval("1<=1 && 2!=3"));
	}

	@Test
	public void variablesAndConstants() throws JepException {
		jep.addVariable("x", 3);
		assertEquals(10.0, eval("x^2+1"));
		assertEquals(Math.PI, eval("pi"));
		assertEquals(Math.E, eval("e"));
		// An assignment yields the assigned value and creates y because undeclared names are
		// allowed by default; assigning to the constant pi fails at evaluation, not at parse.
		assertEquals(6.0, eval("y=x*2"));
		assertEquals(6.0, jep.getVariableValue("y"));
		assertThrows(EvaluationException.class, () -> eval("pi=3"));
		jep.addConstant("c", 2.0);
		assertEquals(8.0, eval("c*4"));
		// Re-adding a constant with an equal value is accepted, but a different value is refused
		// by returning false rather than throwing.
		assertTrue(jep.tryAddConstant("c", 2.0));
		assertFalse(jep.tryAddConstant("c", 5.0));
		// From here the switches persist: z is undeclared, so parsing fails, and with assignment
		// off even the existing y cannot be assigned until it is re-enabled.
		jep.setAllowUndeclared(false);
		assertThrows(ParseException.class, () -> jep.parse("z+1"));
		jep.setAllowAssignment(false);
		ParseException pe = assertThrows(ParseException.class, () -> jep.parse("y=1"));
		assertNotNull(pe.getMessage());
		jep.setAllowAssignment(true);
		assertEquals(1.0, eval("y=1"));
	}

	@Test
	public void defaultValueIsGivenToNewVariables() throws JepException {
		jep.setDefaultValue(4.0);
		// w is undeclared, so parsing creates it with the default value 4, giving 4+1 = 5.
		assertEquals(5.0, eval("w+1"));
	}

	@Test
	public void standardFunctions() throws JepException {
		jep.addVariable("x", 3);
		assertEquals(4.0, eval("sqrt(16)"));
		// sqrt of a negative number yields a Complex, here 2i, rather than NaN.
		assertEquals(new Complex(0, 2), eval("sqrt(-4)"));
		assertEquals(3.14, eval("round(3.14159,2)"));
		assertEquals(2.0, eval("abs(-2)"));
		assertEquals(1.0, eval("ln(e)"));
		// log is base 10 and is checked with a tolerance because log(1000) need not come out as
		// exactly 3; lg is base 2.
		assertEquals(3.0, (Double) eval("log(1000)"), 1e-12);
		assertEquals(3.0, eval("lg(8)"));
		assertEquals(1.0, eval("exp(0)"));
		assertEquals(Math.PI / 4, eval("atan2(1,1)"));
		// binom's result is only known to be a Number, so it is compared through doubleValue.
		assertEquals(10.0, ((Number) eval("binom(5,2)")).doubleValue());
		assertEquals(1.0, eval("if(x>2,1,0)"));
		assertEquals(0.0, eval("if(x>5,1,0)"));
		assertEquals(1.0, eval("min(3,1,2)"));
		assertEquals(3.0, eval("max(3,1,2)"));
		assertEquals(2.0, eval("avg(3,1,2)"));
		assertEquals(6.0, eval("sum(3,1,2)"));
		// str gives the text of the number's Double form, so 5 becomes 5.0.
		assertEquals("5.0", eval("str(5)"));
		assertEquals(-1.0, eval("signum(-3)"));
		double r = (Double) eval("rand()");
		assertTrue(r >= 0 && r < 1);
	}

	@Test
	public void implicitMultiplication() throws JepException {
		jep.addVariable("x", 3);
		assertEquals(6.0, eval("2x"));
		assertEquals(8.0, eval("2(x+1)"));
		// A space before the minus keeps it binary: 2 -3 is subtraction, giving -1, not 2*(-3).
		assertEquals(-1.0, eval("2 -3"));
		jep.setImplicitMul(false);
		assertThrows(ParseException.class, () -> jep.parse("2x"));
	}

	@Test
	public void severalStatements() throws JepException {
		// The empty statement between ;; is skipped, so three statements give three results, and a
		// fourth call returns null at end of input; later statements see variables set by earlier
		// ones.
		jep.initMultiParse("a=2; b=a+1;; a*b");
		assertEquals(2.0, jep.evaluate(jep.continueParsing()));
		assertEquals(3.0, jep.evaluate(jep.continueParsing()));
		assertEquals(6.0, jep.evaluate(jep.continueParsing()));
		assertNull(jep.continueParsing());
	}

	@Test
	public void printing() throws JepException {
		jep.addVariable("a", 1);
		jep.addVariable("b", 2);
		jep.addVariable("c", 4);
		// Each pair is the input and its expected print with spaces removed; brackets must appear
		// only where precedence or associativity need them, so a-(b-c) keeps its brackets and
		// a-b-c gets none.
		String[][] cases = { { "(a+b)*c", "(a+b)*c" }, { "a+b*c", "a+b*c" }, { "a-(b-c)", "a-(b-c)" },
				{ "a-b-c", "a-b-c" }, { "-a^b", "-a^b" }, { "(-a)^b", "(-a)^b" }, { "a^b^c", "a^b^c" },
				{ "(a^b)^c", "(a^b)^c" }, { "!(a<b)", "!(a<b)" }, { "\"s\"", "\"s\"" } };
		for (String[] c : cases) {
			Node n = jep.parse(c[0]);
			String text = jep.toString(n);
			assertEquals(c[1], text.replace(" ", ""), c[0]);
			// Reparsing the printed text must give the same value as the original tree.
			assertEquals(jep.evaluate(n), eval(text), c[0]);
		}
		// [a,b][2] picks b = 2, so indexing is one-based, and max(1,2)+2 = 4.
		jep.parse("max(a,b)+[a,b][2]");
		assertEquals(jep.toString(jep.getLastRootNode()), jep.rootNodeToString());
		assertEquals(4.0, eval(jep.rootNodeToString()));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true);
		jep.print(jep.getLastRootNode(), out);
		jep.println(jep.getLastRootNode(), out);
		String printed = bytes.toString();
		String text = jep.rootNodeToString();
		// print writes no newline and println appends the platform line separator, so together
		// they give the text twice followed by one separator.
		assertEquals(text + text + System.lineSeparator(), printed);
	}

	@Test
	public void parseErrorsHavePositionAndText() {
		ParseException e = assertThrows(ParseException.class, () -> jep.parse("1+*2"));
		assertEquals(1, e.getLineNumber());
		assertEquals(3, e.getColumnNumber());
		assertFalse(e.getMessage().contains("!"), e.getMessage());
		ParseException unknown = assertThrows(ParseException.class, () -> jep.parse("foo(1)"));
		assertTrue(unknown.getMessage().contains("foo"), unknown.getMessage());
		// A known function with the wrong argument count, an unclosed bracket and an unrecognised
		// character are all parse errors.
		assertThrows(ParseException.class, () -> jep.parse("atan2(1)"));
		assertThrows(ParseException.class, () -> jep.parse("(1+2"));
		assertThrows(ParseException.class, () -> jep.parse("1 # 2"));
	}

	@Test
	public void evaluationErrorsHaveRealMessages() throws JepException {
		EvaluationException e = assertThrows(EvaluationException.class, () -> eval("sqrt(\"a\")"));
		assertFalse(e.getMessage().contains("!"), e.getMessage());
		// the only argument is reported as the first
		for (String f : new String[] { "conj", "cosh" }) {
			String m = assertThrows(EvaluationException.class, () -> eval(f + "(\"a\")")).getMessage();
			assertTrue(m.contains("argument 1:"), m);
		}
		// u is declared without a value, so evaluating it fails, and the message names the
		// variable.
		jep.addVariable("u");
		EvaluationException noValue = assertThrows(EvaluationException.class, () -> eval("u+1"));
		assertTrue(noValue.getMessage().contains("u"), noValue.getMessage());
		// evaluateD needs a numeric result, so a string result fails at evaluation.
		jep.parse("\"text\"");
		assertThrows(EvaluationException.class, () -> jep.evaluateD());
	}
}
