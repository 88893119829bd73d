/*
 * Registers the misc functions under chosen names on a plain Jep and checks their results and
 * failures through parse and evaluate. Covered are the selection functions Case, Switch and
 * SwitchDefault, including that unchosen branches are not evaluated, as well as membership,
 * factorial, type tests, a two-argument logarithm, each Remainder type and significant-figure
 * rounding. Each test registers only the functions it uses. Failures are expected as an
 * EvaluationException with a message.
 */
package com.brarovel.jep.misc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.misc.functions.*;
import com.brarovel.jep.standard.Complex;

/**
 * The misc functions, registered with addFunction as a caller does.
 */
public class MiscFunctionsTest {
	private final Jep jep = new Jep();

	private Object eval(String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	private void assertFails(String expr) {
		// The expression is passed as the assertion message, so a failing case names itself.
		EvaluationException e = assertThrows(EvaluationException.class, () -> eval(expr), expr);
		assertNotNull(e.getMessage());
		assertFalse(e.getMessage().contains("!"), e.getMessage());
	}

	@Test
	public void selectionFunctions() throws JepException {
		jep.addFunction("case", new Case());
		jep.addFunction("cased", new Case(-1.0));
		jep.addFunction("switch", new Switch());
		jep.addFunction("switchDefault", new SwitchDefault());
		// Case takes the value, then key and result pairs: 2 matches the second key, giving 20. An
		// extra trailing argument, as 99 below, is the result when no key matches, and Case(-1.0)
		// supplies that fallback at construction instead.
		assertEquals(20.0, eval("case(2, 1,10, 2,20)"));
		assertEquals(99.0, eval("case(5, 1,10, 2,20, 99)"));
		assertEquals(-1.0, eval("cased(5, 1,10)"));
		// Keys are compared as values, so strings select just as numbers do.
		assertEquals("b", eval("case(\"y\", \"x\",\"a\", \"y\",\"b\")"));
		// Switch picks by 1-based position among the arguments after the first, so 2 gives 20.
		// SwitchDefault treats its last argument as the fallback, so index 7 gives 99.
		assertEquals(20.0, eval("switch(2, 10,20,30)"));
		assertEquals(10.0, eval("switchDefault(1, 10,20,99)"));
		assertEquals(99.0, eval("switchDefault(7, 10,20,99)"));
	}

	@Test
	public void selectionErrors() {
		jep.addFunction("case", new Case());
		jep.addFunction("switch", new Switch());
		jep.addFunction("switchDefault", new SwitchDefault());
		// Without a fallback, an unmatched key fails, and indexes 0 and 4 are out of range for
		// three choices. SwitchDefault still fails on 0, even though it falls back for 7.
		assertFails("case(5, 1,10, 2,20)");
		assertFails("switch(4, 10,20,30)");
		assertFails("switch(0, 10,20,30)");
		assertFails("switchDefault(0, 10,20,99)");
	}

	@Test
	public void lazyEvaluationOfUnchosenBranches() throws JepException {
		jep.addFunction("case", new Case());
		jep.addFunction("switch", new Switch());
		jep.addVariable("y", 0.0);
		// The assignments sit in branches that are not chosen, and y staying 0.0 shows they were
		// never evaluated.
		assertEquals(1.0, eval("switch(1, 1, y=5)"));
		assertEquals(2.0, eval("case(1, 1,2, 3,y=6)"));
		assertEquals(0.0, jep.getVariableValue("y"));
	}

	@Test
	public void elementOf() throws JepException {
		// The boolean chooses between membership and its negation; both compare with the given
		// equality operator.
		jep.addFunction("element_of", new ElementOf(new Comparative(Comparative.EQ), true));
		jep.addFunction("not_element_of", new ElementOf(new Comparative(Comparative.EQ), false));
		assertEquals(Boolean.TRUE, eval("element_of(2, 1,2,3)"));
		// Nested lists are searched through, so 3 is found inside [1,[2,3]].
		assertEquals(Boolean.TRUE, eval("element_of(3, [1,[2,3]])"));
		assertEquals(Boolean.FALSE, eval("element_of(5, 1,2,3)"));
		assertEquals(Boolean.TRUE, eval("not_element_of(5, 1,2)"));
		assertEquals(Boolean.FALSE, eval("not_element_of(1, 1,2)"));
	}

	@Test
	public void factorial() throws JepException {
		jep.addFunction("fact", new Factorial());
		// Results are Long: 20! = 2432902008176640000 still fits in a long, and 21! does not, so
		// it must fail rather than wrap.
		assertEquals(120L, eval("fact(5)"));
		assertEquals(1L, eval("fact(0)"));
		assertEquals(2432902008176640000L, eval("fact(20)"));
		assertFails("fact(21)");
	}

	@Test
	public void typeTests() throws JepException {
		jep.addFunction("isNaN", new IsNaN());
		jep.addFunction("isInf", new IsInfinite());
		jep.addFunction("isNull", new IsNull());
		jep.addFunction("isDouble", new IsType(Double.class));
		assertEquals(Boolean.TRUE, eval("isNaN(0/0)"));
		assertEquals(Boolean.FALSE, eval("isNaN(1)"));
		assertEquals(Boolean.TRUE, eval("isInf(-1/0)"));
		assertEquals(Boolean.FALSE, eval("isInf(1)"));
		assertEquals(Boolean.FALSE, eval("isNull(1)"));
		// Numeric literals evaluate as Double, so isDouble(1) is true.
		assertEquals(Boolean.TRUE, eval("isDouble(1)"));
		assertEquals(Boolean.FALSE, eval("isDouble(\"a\")"));
	}

	@Test
	public void logTwoArg() throws JepException {
		jep.addFunction("logb", new LogTwoArg());
		jep.addFunction("logs", new LogTwoArg(true));
		// logb(8,2) is the base-2 log of 8, which is 3. The default form returns a Complex for a
		// negative argument, with ln(-1) = iπ, while LogTwoArg(true) gives NaN instead. A negative
		// or zero base fails.
		assertEquals(3.0, (Double) eval("logb(8,2)"), 1e-12);
		Complex c = (Complex) eval("logb(-1,e)");
		assertEquals(0.0, c.re(), 1e-12);
		assertEquals(Math.PI, c.im(), 1e-12);
		assertTrue(Double.isNaN((Double) eval("logs(-1,e)")));
		assertFails("logb(8,-2)");
		assertFails("logb(8,0)");
	}

	@Test
	public void remainders() throws JepException {
		// Row i holds the expected results for args[i] and column j those of types[j]. Each Type
		// is registered under its own name and called as name(-7,3) and so on.
		Remainder.Type[] types = Remainder.Type.values();
		// For -7/3, 7/-3 and -7/-3, in the order of Remainder.Type.
		double[][] expected = {
				{ -1, 2, 2, -2, -3, -3 },
				{ 1, -2, 1, -2, -3, -2 },
				{ -1, -1, 2, 2, 2, 3 } };
		for (Remainder.Type t : types)
			jep.addFunction(t.name(), new Remainder(t));
		String[] args = { "(-7,3)", "(7,-3)", "(-7,-3)" };
		for (int i = 0; i < args.length; i++)
			for (int j = 0; j < types.length; j++)
				assertEquals(expected[i][j], eval(types[j].name() + args[i]), types[j] + args[i]);
	}

	@Test
	public void roundSF() throws JepException {
		jep.addFunction("roundsf", new RoundSF());
		assertEquals(120.0, eval("roundsf(123.456, 2)"));
		// 0.125 goes to 0.12 and 2.675 up to 2.68. These expectations match rounding half to even
		// on the decimal digits, not on the binary double, which for 2.675 lies just below it.
		assertEquals(0.12, eval("roundsf(0.125, 2)"));
		assertEquals(2.68, eval("roundsf(2.675, 3)"));
		// With one argument a default number of figures applies; 0.1+0.2-0.2 comes out slightly
		// above 0.1 in double arithmetic and rounds back to 0.1.
		assertEquals(0.1, eval("roundsf(0.1+0.2-0.2)"));
		assertEquals(Double.POSITIVE_INFINITY, eval("roundsf(1/0, 3)"));
		// assertEquals compares boxed Doubles here, and Double.equals treats NaN as equal to
		// itself, so this checks for NaN.
		assertEquals(Double.NaN, eval("roundsf(0/0)"));
	}
}
