/*
 * Joins the misc tables and components to Jep as a caller would and checks the results. Covered
 * are case-insensitive function and variable tables, macro functions defined by an expression
 * string, variables bound to public fields of a Java object, light-weight component sets built
 * from an existing Jep, an observer that prints variable table changes to standard output, and
 * function sets supplied as a component. Each test builds its own Jep, so no state passes between
 * tests.
 */
package com.brarovel.jep.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.misc.boundvariable.BoundVariableFactory;
import com.brarovel.jep.misc.boundvariable.ChainedObjectVariableBindingMapper;
import com.brarovel.jep.misc.boundvariable.FieldVariableBinding;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.StandardFunctionTable;
import com.brarovel.jep.walkers.ImportationVisitor;

/**
 * Case-insensitive tables, macros, bound variables, light-weight copies,
 * the variable table observer and function sets, used as a caller joins them to Jep.
 */
public class MiscTablesTest {

	/** A caller's object whose public fields are bound. */
	public static class Point {
		/**
		 * Parsed expressions read these fields through the bindings, and assignments write back
		 * into them.
		 */
		public double x = 2;
		public Point inner;
	}

	private static Object eval(Jep jep, String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	private static void assertRealText(String msg) {
		assertNotNull(msg);
		assertFalse(msg.isEmpty() || msg.contains("!"), msg);
	}

	@Test
	public void caseInsensitiveTables() throws JepException {
		CaseInsensitiveFunctionTable ft = new CaseInsensitiveFunctionTable();
		// The case-insensitive table starts empty, so the standard functions are copied in one
		// entry at a time.
		for (Map.Entry<String, PostfixMathCommandI> e : new StandardFunctionTable().entrySet())
			ft.addFunction(e.getKey(), e.getValue());
		Jep jep = new Jep(ft, new CaseInsensitiveVariableTable());
		jep.addStandardConstants();
		assertEquals(1.0, eval(jep, "SIN(PI/2)"));
		assertEquals(1.0, eval(jep, "Sin(pi/2)"));
		eval(jep, "X=3");
		assertEquals(4.0, eval(jep, "x+1"));
		// Both spellings resolve to the same Variable object, not to two variables.
		assertSame(jep.getVariable("X"), jep.getVariable("x"));
	}

	@Test
	public void caseInsensitiveContainsRemoveAndCopy() throws JepException {
		// Wraps the variable table of a fresh Jep, which already holds constants such as pi, so
		// the lookups below find them under any case.
		CaseInsensitiveVariableTable vt = new CaseInsensitiveVariableTable(new Jep().getVariableTable());
		assertTrue(vt.containsKey("PI"));
		assertTrue(vt.keySet().contains("pi"));
		assertNotNull(vt.remove("Pi"));
		assertFalse(vt.containsKey("pi"));
		CaseInsensitiveFunctionTable ft = new CaseInsensitiveFunctionTable();
		ft.addFunction("Sin", new StandardFunctionTable().getFunction("sin"));
		assertTrue(ft.containsKey("SIN"));
		// The shallow copy keeps case-insensitive lookup.
		assertNotNull(ft.shallowCopy().getFunction("sIN"));
		assertNotNull(ft.remove("SIN"));
		assertFalse(ft.containsKey("sin"));
	}

	@Test
	public void macroFunctions() throws JepException {
		Jep jep = new Jep();
		jep.addFunction("f", new MacroFunction(jep, "f", new String[] { "x", "t" }, "x^2+t"));
		// f(x,t) = x^2+t, so f(3,1) is 10 and f(3,1)+f(2,1) is 10+5. The nested f(f(3,0),1) is
		// f(9,1) = 82, so one macro can be used several times and as its own argument.
		assertEquals(10.0, eval(jep, "f(3,1)"));
		assertEquals(15.0, eval(jep, "f(3,1)+f(2,1)"));
		assertEquals(82.0, eval(jep, "f(f(3,0),1)"));
		// Unlike f, g is built without a Jep, and evaluating it throws instead of giving a value.
		jep.addFunction("g", new MacroFunction("g", new String[] { "x" }, "x+1"));
		EvaluationException e = assertThrows(EvaluationException.class, () -> eval(jep, "g(1)"));
		assertRealText(e.getMessage());
	}

	@Test
	public void boundVariables() throws JepException {
		Point p = new Point();
		p.inner = new Point();
		// Names are split at "_", so "p_inner_x" goes from the object mapped to p through its
		// inner field to x.
		ChainedObjectVariableBindingMapper m = new ChainedObjectVariableBindingMapper("_");
		m.put("p", p);
		Jep jep = new Jep(new BoundVariableFactory(m));
		Node n = jep.parse("p_x*10+p_inner_x");
		// The tree is parsed while p.x is still 2. The result 5*10+2 = 52 shows that fields are
		// read at evaluation, not at parse time.
		p.x = 5;
		assertEquals(52.0, jep.evaluate(n));
		eval(jep, "p_inner_x=7");
		assertEquals(7.0, p.inner.x);
		try {
			// FieldVariableBinding declares NoSuchFieldException, which is turned into a test
			// failure here. Binding x to p.x then lets "x=x+1" move p.x from 5 to 6.
			jep.addVariable("x", new FieldVariableBinding(p, "x"));
		} catch (NoSuchFieldException ex) {
			fail(ex);
		}
		eval(jep, "x=x+1");
		assertEquals(6.0, p.x);
	}

	@Test
	public void lightWeightCopies() throws JepException {
		Jep jep = new Jep();
		jep.addVariable("x", 2.0);
		Node n = jep.parse("x*pi");
		// The light-weight set built from jep can evaluate jep's tree, which still points at jep's
		// own x, 2.0.
		Jep lw = new Jep(new LightWeightComponentSet(jep));
		assertEquals(2 * Math.PI, lw.evaluate(n));
		// The tree holds the original's variables; importing binds it to the copies.
		Node imported = new ImportationVisitor(lw).deepCopy(n);
		// Only the imported tree sees the copy's x, so it gives 3π while the original tree keeps
		// 2π.
		lw.getVariable("x").setValue(3.0);
		assertEquals(3 * Math.PI, lw.evaluate(imported));
		assertEquals(2 * Math.PI, lw.evaluate(n));
		// Parsing through the light-weight Jep is refused with a ParseException.
		ParseException e = assertThrows(ParseException.class, () -> lw.parse("1"));
		assertRealText(e.getMessage());

		// With true, only constants are carried over: pi is present and the user variable x is
		// not.
		Jep consts = new Jep(new LightWeightComponentSet(jep, true));
		assertNull(consts.getVariable("x"));
		assertEquals(Math.PI, consts.getVariableValue("pi"));
	}

	@Test
	public void variableTableObserver() throws JepException {
		Jep jep = new Jep();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The observer prints to System.out, so output is captured here. The finally block
		// restores the old stream even if a step throws.
		System.setOut(new PrintStream(out, true));
		try {
			new VariableTableObserver(jep);
			jep.addVariable("x", 1.0);
			jep.addVariable("x", 2.0);
			jep.getVariableTable().remove("x");
			jep.getVariableTable().clear();
		} finally {
			System.setOut(old);
		}
		// The four changes (add, value change, remove and clear) each give one line; \R splits on
		// any line break.
		String[] lines = out.toString().trim().split("\\R");
		assertEquals(4, lines.length, out.toString());
		for (String l : lines)
			assertRealText(l);
		assertTrue(lines[0].contains("x") && lines[0].contains("1"), lines[0]);
		assertTrue(lines[1].contains("2"), lines[1]);
		assertTrue(lines[2].contains("x"), lines[2]);
	}

	@Test
	public void functionSets() throws JepException {
		FunctionSet fs = new FunctionSet();
		fs.put("eq", new Comparative(Comparative.EQ));
		fs.put("sq", new MacroFunction("sq", new String[] { "x" }, "x^2"));
		// The same FunctionSet works whether passed to the constructor or set later with
		// setComponent. The macro sq, built without a Jep, evaluates here, unlike g in
		// macroFunctions.
		Jep jep = new Jep(fs);
		assertEquals(Boolean.TRUE, eval(jep, "eq(2,2)"));
		assertEquals(9.0, eval(jep, "sq(3)"));
		Jep jep2 = new Jep();
		jep2.setComponent(fs);
		assertEquals(Boolean.FALSE, eval(jep2, "eq(2,3)"));
		assertEquals(16.0, eval(jep2, "sq(4)"));
	}
}
