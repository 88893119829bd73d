/*
 * Checks a Jep built from a BigDecimal number factory and operator table that share a MathContext,
 * so literals become BigDecimal and division rounds to that context. Expected values are
 * BigDecimal, whose equals compares scale as well as value, so the expected scale matters as much
 * as the number. Several tests register BigDec function classes under chosen names before calling
 * them, and every failure must surface as an EvaluationException with a readable message.
 */
package com.brarovel.jep.bigdecimal;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.bigdecimal.functions.BigDecAbs;
import com.brarovel.jep.bigdecimal.functions.BigDecRound;
import com.brarovel.jep.bigdecimal.functions.BigDecRoundSigFig;
import com.brarovel.jep.bigdecimal.functions.BigDecSignum;
import com.brarovel.jep.bigdecimal.functions.BigDecTieBreakComparative;
import com.brarovel.jep.functions.Comparative;

/**
 * BigDecimal arithmetic, through new Jep(...) as a user starts it.
 */
public class BigDecTest {
	/**
	 * DECIMAL64 keeps 16 significant digits, so 1/3 evaluates to 0.3333333333333333.
	 */
	private static final MathContext MC = MathContext.DECIMAL64;

	/**
	 * The factory and the table are kept as fields so a test can change their precision after the
	 * Jep is built; each holds its own context, and precisionCanBeChanged sets both.
	 */
	private final BigDecNumberFactory factory = new BigDecNumberFactory(MC);
	private final BigDecOperatorTable table = new BigDecOperatorTable(MC);
	private final Jep jep = new Jep(factory, table);

	private static Object eval(Jep j, String expr) throws JepException {
		return j.evaluate(j.parse(expr));
	}

	private Object eval(String expr) throws JepException {
		return eval(jep, expr);
	}

	private static BigDecimal bd(String s) {
		return new BigDecimal(s);
	}

	/** The message of the EvaluationException thrown, checked to be a real message. */
	private String error(Jep j, String expr) throws JepException {
		// Parsing happens first, outside assertThrows, so the exception checked must come from
		// evaluation, not parsing.
		j.parse(expr);
		EvaluationException e = assertThrows(EvaluationException.class, () -> j.evaluate());
		assertNotNull(e.getMessage());
		assertFalse(e.getMessage().contains("!"), e.getMessage());
		return e.getMessage();
	}

	@Test
	public void arithmeticIsBigDecimal() throws JepException {
		// In decimal arithmetic 0.1+0.2 is exactly 0.3, unlike in double.
		assertEquals(bd("0.3"), eval("0.1+0.2"));
		// A non-terminating quotient is rounded to the context instead of failing.
		assertEquals(BigDecimal.ONE.divide(bd("3"), MC), eval("1/3"));
		assertEquals(bd("1024"), eval("2^10"));
		assertEquals(bd("1"), eval("10%3"));
		jep.addVariable("x", bd("1.5"));
		jep.addVariable("y", bd("0.25"));
		assertEquals(bd("-1.5"), eval("-x"));
		assertEquals(bd("1.25"), eval("x-y"));
		// 1.5*0.25 keeps scale 3, so the result equals 0.375 exactly.
		assertEquals(bd("0.375"), eval("x*y"));
	}

	@Test
	public void comparisonsAndLogic() throws JepException {
		assertEquals(Boolean.TRUE, eval("0.1+0.2==0.3"));
		assertEquals(Boolean.TRUE, eval("1<2 && 2<=2 && 3>2 && 3>=3 && 1!=2"));
		assertEquals(Boolean.FALSE, eval("2<1 || !(1==1)"));
	}

	@Test
	public void stringsOnlyWhenAllowed() throws JepException {
		// The second table argument enables string operands; the field jep, built without it,
		// rejects the same equality and concatenation at evaluation time.
		Jep strings = new Jep(new BigDecNumberFactory(MC), new BigDecOperatorTable(MC, true));
		assertEquals(Boolean.TRUE, eval(strings, "\"ab\"==\"ab\""));
		assertEquals("ab", eval(strings, "\"a\"+\"b\""));
		error(jep, "\"ab\"==\"ab\"");
		error(jep, "\"a\"+\"b\"");
	}

	@Test
	public void precisionCanBeChanged() throws JepException {
		MathContext five = new MathContext(5);
		// Changing both contexts after construction applies to the next evaluation: 1/3 becomes
		// 0.33333, five significant digits.
		factory.setMathContext(five);
		table.setMathContext(five);
		assertEquals(bd("0.33333"), eval("1/3"));
	}

	@Test
	public void callerRegisteredFunctions() throws JepException {
		jep.addFunction("abs", new BigDecAbs());
		// HALF_EVEN rounds 2.5 to the even 2, and 2.345 at two places to 2.34.
		jep.addFunction("round", new BigDecRound(RoundingMode.HALF_EVEN));
		// roundsf counts significant figures: 123.456 to four is 123.5, and 1.5 is padded to
		// 1.500, whose scale 3 the equality check requires.
		jep.addFunction("roundsf", new BigDecRoundSigFig(RoundingMode.HALF_UP));
		jep.addFunction("signum", new BigDecSignum());
		jep.addFunction("lt", new BigDecTieBreakComparative(Comparative.LT));
		assertEquals(bd("1.5"), eval("abs(-1.5)"));
		assertEquals(bd("2"), eval("round(2.5)"));
		assertEquals(bd("2.34"), eval("round(2.345,2)"));
		assertEquals(bd("123.5"), eval("roundsf(123.456,4)"));
		assertEquals(bd("1.500"), eval("roundsf(1.5,4)"));
		assertEquals(bd("-1"), eval("signum(-3)"));
		assertEquals(Boolean.TRUE, eval("lt(1,2)"));
	}

	@Test
	public void errorsAreEvaluationExceptions() throws JepException {
		// Division and remainder messages begin with the operator symbol, followed by the reason.
		assertEquals("/: division by zero", error(jep, "1/0"));
		assertEquals("%: division by zero", error(jep, "1%0"));
		assertTrue(error(jep, "\"a\"*2").contains("String"));
		jep.addFunction("round", new BigDecRound());
		// A non-numeric places argument is reported as needing a Number.
		assertTrue(error(jep, "round(2.5,\"a\")").contains("Number"));
	}

	/** A non-Boolean compared with a Boolean is reported as expecting a Boolean. */
	@Test
	public void booleanComparisonExpectsBoolean() throws JepException {
		assertTrue(error(jep, "true==1").contains("Boolean"));
	}

	/** The tie-break follows the operator: 2.0 is less than 2.00, not greater. */
	@Test
	public void tieBreakFollowsOperator() throws JepException {
		jep.addFunction("lt", new BigDecTieBreakComparative(Comparative.LT));
		jep.addFunction("gt", new BigDecTieBreakComparative(Comparative.GT));
		// 2.0 and 2.00 are numerically equal; the tie is broken so that 2.0, with fewer digits,
		// counts as less, and gt gives the matching opposite answers.
		assertEquals(Boolean.TRUE, eval("lt(2.0,2.00)"));
		assertEquals(Boolean.FALSE, eval("gt(2.0,2.00)"));
		assertEquals(Boolean.TRUE, eval("gt(2.00,2.0)"));
	}
}
