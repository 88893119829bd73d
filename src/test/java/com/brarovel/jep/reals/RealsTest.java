/*
 * Checks the real-only components through a Jep. RealComponents make operations with no real
 * result give NaN and declare no imaginary unit. RealVariableTable can leave out the boolean
 * constants. RealEvaluator yields doubles, using the double methods of functions that implement
 * RealUnaryFunction or RealNaryFunction. The test functions Twice and Count return -1 from their
 * Object methods, so a correct result proves the double path ran. Values that are not real make
 * evaluation fail.
 */
package com.brarovel.jep.reals;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.parser.ASTFunNode;

/**
 * Real-only components and the double evaluator, through Jep as a user calls them.
 */
public class RealsTest {

	private static Object eval(Jep jep, String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	private static Jep realJep() {
		// The evaluator is set as a separate component after the Jep is built from RealComponents.
		Jep jep = new Jep(new RealComponents());
		jep.setComponent(new RealEvaluator());
		return jep;
	}

	@Test
	public void realComponentsGiveNaNNotComplex() throws JepException {
		Jep jep = new Jep(new RealComponents());
		for (String s : new String[] { "sqrt(-1)", "ln(-1)", "asin(2)", "(-8)^(1/3)", "pow(-8,1/3)" })
			assertTrue(Double.isNaN((Double) eval(jep, s)), s);
		jep.addVariable("x", 3);
		Jep std = new Jep();
		std.addVariable("x", 3);
		// For real inputs, the result matches that of a default Jep.
		assertEquals(eval(std, "x^2+1"), eval(jep, "x^2+1"));
		assertEquals(Math.PI, eval(jep, "pi"));
		assertEquals(Math.E, eval(jep, "e"));
		assertEquals(Boolean.TRUE, eval(jep, "true"));
		assertEquals(Boolean.FALSE, eval(jep, "false"));
		jep.setAllowUndeclared(false);
		// With undeclared names refused, parsing "i" fails, which shows the component set declares
		// no such name.
		assertThrows(JepException.class, () -> jep.parse("i"));
	}

	@Test
	public void variableTableWithoutBooleans() throws JepException {
		Jep jep = new Jep(new RealVariableTable(false));
		assertEquals(Math.PI, eval(jep, "pi"));
		// With false, the table still has pi but no variable named true.
		assertNull(jep.getVariableTable().getVariable("true"));
	}

	@Test
	public void realEvaluatorGivesDoubles() throws JepException {
		Jep jep = realJep();
		jep.addVariable("x", 3);
		assertEquals(10.0, eval(jep, "x^2+1"));
		assertEquals(5.0, eval(jep, "if(x>2, 5, 6)"));
		// Booleans come out as 1.0 and 0.0, and so does the constant true.
		assertEquals(1.0, eval(jep, "x>2 && x<4"));
		assertEquals(0.0, eval(jep, "x<2 || x>4"));
		assertEquals(7.0, eval(jep, "y=x+4"));
		assertEquals(7.0, jep.getVariableValue("y"));
		assertEquals(1.0, eval(jep, "true"));
		// the standard non-strict functions go through their double paths too: NaN, not a Complex
		Jep std = new Jep(new RealEvaluator());
		assertTrue(Double.isNaN((Double) eval(std, "sqrt(-1)")));
		assertTrue(Double.isNaN((Double) eval(std, "(-8)^(1/3)")));
	}

	@Test
	public void functionsWithoutFastPath() throws JepException {
		Jep jep = realJep();
		// Functions with no double method still give double results under RealEvaluator:
		// round(2.567,2) is 2.57, binom(5,2) is 10 and rand()<1 gives 1.0.
		assertEquals(2.57, eval(jep, "round(2.567,2)"));
		assertEquals(3.0, eval(jep, "round(2.5)"));
		assertEquals(6.0, eval(jep, "vsum(1,2,3)"));
		assertEquals(1.0, eval(jep, "rand()<1"));
		assertEquals(10.0, eval(jep, "binom(5,2)"));
		assertEquals(3.0, eval(jep, "max(3)"));
	}

	/** The Object path gives -1, so only the double path gives the right answer. */
	static class Twice extends UnaryFunction implements RealUnaryFunction {
		private static final long serialVersionUID = 300L;
		@Override
		public Object eval(Object arg) { return -1.0; }
		@Override
		public double evaluate(double val) { return 2 * val; }
	}

	/** Any number of arguments; again the Object path gives -1. */
	static class Count extends NaryFunction implements RealNaryFunction {
		private static final long serialVersionUID = 300L;
		@Override
		public Object eval(Object[] args) { return -1.0; }
		@Override
		public double evaluate(double[] args) { return args.length; }
	}

	@Test
	public void userRealFunctions() throws JepException {
		Jep jep = realJep();
		jep.addFunction("twice", new Twice());
		jep.addFunction("count", new Count());
		assertEquals(6.0, eval(jep, "twice(3)"));
		// With no arguments, count receives an empty array and gives 0.
		assertEquals(0.0, eval(jep, "count()"));
		assertEquals(2.0, eval(jep, "count(1,1)"));
		assertEquals(3.0, eval(jep, "count(1,1,1)"));
	}

	private static void assertRealMessage(EvaluationException ex) {
		assertNotNull(ex.getMessage());
		assertFalse(ex.getMessage().contains("!"), ex.getMessage());
	}

	@Test
	public void valuesThatAreNotReal() throws JepException {
		Jep jep = realJep();
		// A string, a list and the undeclared variable z cannot be evaluated as reals, and each
		// raises an EvaluationException with a message.
		for (String s : new String[] { "\"a\"", "[1,2]", "z+1" })
			assertRealMessage(assertThrows(EvaluationException.class, () -> eval(jep, s), s));
		Jep std = new Jep(new RealEvaluator());
		// i parses in a default Jep, but evaluating it under RealEvaluator fails.
		assertRealMessage(assertThrows(EvaluationException.class, () -> eval(std, "i")));
		ASTFunNode node = (ASTFunNode) jep.parse("sin(1)");
		// Clearing the node's function leaves nothing to call, and evaluation reports this as an
		// EvaluationException.
		node.setFunction("f", null);
		assertRealMessage(assertThrows(EvaluationException.class, () -> jep.evaluate(node)));
	}
}
