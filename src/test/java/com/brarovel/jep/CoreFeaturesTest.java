/*
 * Drives one Jep per test through parse and evaluate, checking the results a library user sees.
 * The helper eval chains parse and evaluate, so a test can tell a ParseException raised while
 * parsing from an EvaluationException raised while running. JUnit creates a new instance for each
 * test method, so every test starts with a fresh jep field, and added functions or a swapped
 * evaluator never carry over into another test.
 */
package com.brarovel.jep;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.functions.*;
import com.brarovel.jep.functions.strings.*;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.*;

/**
 * The core beyond plain arithmetic, each feature as a library user runs it.
 */
public class CoreFeaturesTest {
	private final Jep jep = new Jep();

	private Object eval(String expr) throws JepException {
		return jep.evaluate(jep.parse(expr));
	}

	/**
	 * Builds an expected vector; Vector.equals compares element by element in order, so vec(1.0,
	 * 2.0) equals the result of [1,2] when its elements are the Doubles 1.0 and 2.0.
	 */
	private static Vector<Object> vec(Object... elements) {
		return new Vector<Object>(Arrays.asList(elements));
	}

	private void assertNear(Complex expected, Object actual) {
		assertTrue(actual instanceof Complex, String.valueOf(actual));
		// Compares by the modulus of the difference, so rounding in either part passes within
		// 1e-12; the result's text serves as the failure message.
		assertEquals(0.0, expected.sub((Complex) actual).abs(), 1e-12, actual.toString());
	}

	@Test
	public void vectors() throws JepException {
		assertEquals(vec(1.0, 2.0, 3.0), eval("[1,2,3]"));
		// Dot product: 1*3 + 2*4 = 11.
		assertEquals(11.0, eval("[1,2].[3,4]"));
		// The cross product of the x and y unit vectors is the z unit vector.
		assertEquals(vec(0.0, 0.0, 1.0), eval("[1,0,0]^^[0,1,0]"));
		assertEquals(vec(4.0, 6.0), eval("[1,2]+[3,4]"));
		assertEquals(vec(2.0, 4.0), eval("2*[1,2]"));
		// Nested vectors are added element by element at each level: the inner [1,2]+[1,1] gives
		// [2,3].
		assertEquals(vec(vec(2.0, 3.0)), eval("[[1,2]]+[[1,1]]"));
		eval("v=[4,5,6]");
		// Indices count from 1, so v[2] is 5, the second element.
		assertEquals(5.0, eval("v[2]"));
		// An element assignment returns the assigned value and changes the vector held in v, as
		// the next line checks.
		assertEquals(9.0, eval("v[2]=9"));
		assertEquals(vec(4.0, 9.0, 6.0), jep.getVariableValue("v"));
		eval("m=[[1,2],[3,4]]");
		assertEquals(3.0, eval("m[2][1]"));
		eval("m[2][1]=7");
		assertEquals(vec(vec(1.0, 2.0), vec(7.0, 4.0)), jep.getVariableValue("m"));
		assertEquals(6.0, eval("vsum([1,2,3])"));
		assertEquals(Boolean.TRUE, eval("[1,2]==[1,2]"));
		jep.addVariable("s", 2.0);
		// Each case must fail at evaluation rather than at parsing: index 0 or past the end,
		// dimension mismatches for dot, cross and addition, a cross product of two-element
		// vectors, one index too many, and indexing the scalar s.
		for (String bad : new String[] { "v[4]", "v[0]", "m[3][1]", "m[1][3]", "v[4]=1", "m[1][3]=1",
				"[1,2].[1,2,3]", "[1,2]^^[3,4]", "[1,2]+[1,2,3]", "v[1][1]", "v[1][1]=1", "s[1]", "s[1]=1" })
			assertThrows(EvaluationException.class, () -> eval(bad), bad);
		assertThrows(EvaluationException.class, () -> eval("[1,2][1]=3"));
	}

	@Test
	public void aNonIntegerIndexIsTheSecondArgumentOfEle() throws JepException {
		eval("v=[4,5,6]");
		// A non-integer index is reported as argument 2, the vector being argument 1.
		EvaluationException e = assertThrows(EvaluationException.class, () -> eval("v[1.5]"));
		assertTrue(e.getMessage().contains("argument 2"), e.getMessage());
		jep.addFunction("ele", new Ele());
		assertEquals(6.0, eval("ele(v,3)"));
		// Extra indices walk into nested vectors: row 2, column 2 of [[1,2],[3,4]] is 4.
		assertEquals(4.0, eval("ele([[1,2],[3,4]],2,2)"));
		e = assertThrows(EvaluationException.class, () -> eval("ele(v,\"a\")"));
		assertTrue(e.getMessage().startsWith("ele: argument 2 "), e.getMessage());
		jep.addFunction("ele0", new Ele(true));
		// Ele(true) counts from 0, so index 0 gives the first element, 4.
		assertEquals(4.0, eval("ele0(v,0)"));
	}

	@Test
	public void complexNumbers() throws JepException {
		// (1+2i)(3-i) = 3 - i + 6i - 2i^2 = 5+5i exactly, so plain equality is enough here.
		assertEquals(new Complex(5, 5), eval("(1+2*i)*(3-i)"));
		assertEquals(3.0, eval("re(3+4*i)"));
		assertEquals(4.0, eval("im(3+4*i)"));
		assertEquals(Math.PI / 2, eval("arg(i)"));
		assertEquals(5.0, eval("cmod(3+4*i)"));
		assertEquals(new Complex(1, -2), eval("conj(1+2*i)"));
		assertEquals(new Complex(1, 2), eval("complex(1,2)"));
		// 2(cos(pi/2) + i sin(pi/2)) is 2i, but cos(pi/2) is not exactly zero in doubles, hence
		// assertNear.
		assertNear(new Complex(0, 2), eval("polar(2,pi/2)"));
		Variable z = jep.addVariable("z", 1, 2);
		assertEquals(new Complex(1, 2), z.getValue());
		assertEquals(Boolean.TRUE, eval("z==complex(1,2)"));
		assertNear(new Complex(1, 2), eval("sqrt(z)*sqrt(z)"));
		assertNear(new Complex(1, 2), eval("ln(exp(z))"));
		assertNear(new Complex(1, 0), eval("sin(z)^2+cos(z)^2"));
		assertNear(new Complex(1, 2), eval("sinh(asinh(z))"));
		assertNear(((Complex) eval("sin(z)")).div((Complex) eval("cos(z)")), eval("tan(z)"));
		// The principal logarithm of -1 is i*pi, since the argument of -1 is pi.
		assertNear(new Complex(0, Math.PI), eval("ln(-1)"));
		// Ordering comparisons of complex values, and complex of a string, must fail at
		// evaluation.
		assertThrows(EvaluationException.class, () -> eval("z<z"));
		assertThrows(EvaluationException.class, () -> eval("complex(1,\"a\")"));
	}

	@Test
	public void strings() throws JepException {
		assertEquals(Boolean.TRUE, eval("\"ab\"==\"ab\""));
		assertEquals(Boolean.FALSE, eval("\"ab\"==\"ac\""));
		jep.addVariable("x", 3);
		assertEquals("3.0", eval("str(x)"));
		jep.addFunction("left", new Left());
		jep.addFunction("right", new Right());
		jep.addFunction("mid", new Mid());
		jep.addFunction("substring", new Substring());
		jep.addFunction("len", new Length());
		jep.addFunction("upper", new UpperCase());
		jep.addFunction("lower", new LowerCase());
		jep.addFunction("trim", new Trim());
		jep.addFunction("concat", new Concat());
		// mid takes a start counted from 0 and a length, while substring takes a start and an end
		// as String.substring does; left, right and mid clip a length that runs past the end, for
		// example mid("abc",1,5) is "bc".
		String[][] cases = { { "left(\"hello\",2)", "he" }, { "right(\"hello\",3)", "llo" },
				{ "mid(\"hello\",1,3)", "ell" }, { "substring(\"hello\",1,3)", "el" },
				{ "substring(\"hello\",2)", "llo" }, { "upper(\"Hi\")", "HI" }, { "lower(\"Hi\")", "hi" },
				{ "trim(\" x \")", "x" }, { "concat(\"a\",\"b\",\"c\")", "abc" }, { "left(\"ab\",5)", "ab" },
				{ "mid(\"abc\",1,5)", "bc" }, { "substring(\"abc\",3)", "" } };
		for (String[] c : cases)
			assertEquals(c[1], eval(c[0]), c[0]);
		assertEquals(5, ((Number) eval("len(\"hello\")")).intValue());
		// Negative or non-integer counts, starts past the end, a reversed range and non-string
		// arguments must all raise EvaluationException.
		for (String bad : new String[] { "left(\"ab\",-1)", "right(\"ab\",-1)", "mid(\"ab\",3,1)",
				"mid(\"ab\",0,-1)", "substring(\"ab\",3)", "substring(\"abc\",2,1)", "substring(\"ab\",0,3)",
				"left(\"ab\",1.5)", "left(1,1)", "len(2)", "concat(\"a\",1)", "upper([1])" })
			assertThrows(EvaluationException.class, () -> eval(bad), bad);
		// A wrong argument count for mid is caught by the parser, not at evaluation.
		assertThrows(ParseException.class, () -> jep.parse("mid(\"ab\",1)"));
	}

	/** Evaluates only the children it needs, and says in which order it got them. */
	static class Lazy extends PostfixMathCommand implements CallbackEvaluationI {
		private static final long serialVersionUID = 1L;

		Lazy() {
			// -1 accepts any number of arguments; FastEvaluator then asks checkNumberOfParameters
			// whether a given count is allowed.
			super(-1);
		}

		@Override
		public Object evaluate(Node node, Evaluator pv) throws EvaluationException {
			String res = "";
			// Walks from the last child back two at a time, so of three children only 2 and 0 are
			// evaluated: lazy("a",y=1,"c") gives "ca" and never runs y=1.
			for (int i = node.jjtGetNumChildren() - 1; i >= 0; i -= 2)
				res += pv.eval(node.jjtGetChild(i));
			return res;
		}
	}

	@Test
	public void userFunctions() throws JepException {
		jep.addFunction("zero", new NullaryFunction() {
			public Object eval() {
				return 42.0;
			}
		});
		jep.addFunction("one", new UnaryFunction() {
			public Object eval(Object arg) {
				return "<" + arg + ">";
			}
		});
		jep.addFunction("two", new BinaryFunction() {
			public Object eval(Object l, Object r) {
				return l + "-" + r;
			}
		});
		jep.addFunction("many", new NaryFunction() {
			public Object eval(Object[] args) {
				return Arrays.toString(args);
			}
		});
		jep.addFunction("three", new PostfixMathCommand(3) {
			public void run(Stack<Object> s) {
				// The stack gives the last argument first, so the pops run c, b, a and the push
				// restores call order.
				Object c = s.pop(), b = s.pop(), a = s.pop();
				s.push("" + a + b + c);
			}
		});
		jep.addFunction("lazy", new Lazy());
		// Every call is repeated with both evaluators, which must give the same results.
		for (Evaluator ev : new Evaluator[] { new FastEvaluator(), new StandardEvaluator() }) {
			jep.setComponent(ev);
			assertEquals(43.0, eval("zero()+1"));
			assertEquals("<a>", eval("one(\"a\")"));
			assertEquals("a-b", eval("two(\"a\",\"b\")"));
			assertEquals("[a, 2.0, b]", eval("many(\"a\",2,\"b\")"));
			assertEquals("[]", eval("many()"));
			assertEquals("abc", eval("three(\"a\",\"b\",\"c\")"));
			assertEquals("ca", eval("lazy(\"a\",y=1,\"c\")"));
			// y has no valid value because its assignment, the middle child, was skipped.
			assertFalse(jep.getVariable("y").hasValidValue());
			// Functions with a fixed argument count reject a wrong count when parsed.
			assertThrows(ParseException.class, () -> jep.parse("two(1)"));
			assertThrows(ParseException.class, () -> jep.parse("three(1,2)"));
		}
	}

	/** A component that is none of the core ones. */
	static class Extra implements JepComponent {
		private static final long serialVersionUID = 1L;
		Jep initialisedWith;

		public void init(Jep j) {
			initialisedWith = j;
		}

		public JepComponent getLightWeightInstance() {
			return new Extra();
		}
	}

	@Test
	public void components() throws JepException {
		Jep std = new Jep(new StandardComponents());
		assertEquals(7.0, std.evaluate(std.parse("1+2*3")));

		StandardEvaluator se = new StandardEvaluator();
		jep.setComponent(se);
		assertSame(se, jep.getEvaluator());
		// By default NaN is not trapped: 0/0 returns NaN.
		assertTrue(Double.isNaN((Double) eval("0/0")));
		se.setTrapNaN(true);
		assertThrows(EvaluationException.class, () -> eval("0/0"));
		jep.addVariable("n", Double.NaN);
		// With the trap on, a variable holding NaN fails as well, not only a computed NaN.
		assertThrows(EvaluationException.class, () -> eval("n"));
		// Infinity has its own switch, so 1/0 still gives positive infinity until
		// setTrapInfinity(true).
		assertEquals(Double.POSITIVE_INFINITY, eval("1/0"));
		se.setTrapInfinity(true);
		assertThrows(EvaluationException.class, () -> eval("1/0"));
		jep.addFunction("nothing", new NullaryFunction() {
			public Object eval() {
				return null;
			}
		});
		// A null result is trapped by default; with the trap off it comes back as null.
		assertThrows(EvaluationException.class, () -> eval("nothing()"));
		se.setTrapNullValues(false);
		assertNull(eval("nothing()"));
	}

	@Test
	public void componentSetsSlotEveryComponent() throws JepException {
		VariableTable vt = new StandardVariableTable();
		Evaluator ev = new StandardEvaluator();
		PrintVisitor pv = new PrintVisitor();
		Extra extra = new Extra();
		// The nested ComponentSubset is unpacked into the evaluator and print-visitor slots; only
		// the component of no known kind is left among the auxiliary components.
		ComponentSet cs = new ComponentSet(new JepComponent[] { vt, new ComponentSubset(ev, pv), extra });
		assertSame(vt, cs.getVariableTable());
		assertSame(ev, cs.getEvaluator());
		assertSame(pv, cs.getPrintVisitor());
		assertArrayEquals(new JepComponent[] { extra }, cs.getAuxComponents());

		Jep j = new Jep(cs);
		assertSame(vt, j.getVariableTable());
		assertSame(ev, j.getEvaluator());
		assertSame(pv, j.getPrintVisitor());
		assertSame(extra, j.getAdditionalComponent(Extra.class));
		// Lookup by class accepts subtypes, so asking for JepComponent finds extra; a class that
		// no component has gives null.
		assertSame(extra, j.getAdditionalComponent(JepComponent.class));
		assertNull(j.getAdditionalComponent(String.class));
		assertSame(j, extra.initialisedWith);
		assertEquals(Math.PI + 1, j.evaluate(j.parse("pi+1")));

		// Subsets nested in subsets are unpacked too; a plain VariableTable holds no pi, yet 1+2
		// still parses and evaluates.
		Jep k = new Jep(new ComponentSubset(new VariableTable(), new ComponentSubset(new StandardEvaluator())));
		assertTrue(k.getEvaluator() instanceof StandardEvaluator);
		assertNull(k.getVariable("pi"));
		assertEquals(3.0, k.evaluate(k.parse("1+2")));
	}

	@Test
	public void lightWeightInstancesEvaluateTheSameTree() throws JepException {
		StandardEvaluator se = new StandardEvaluator();
		se.setTrapNaN(true);
		jep.setComponent(se);
		jep.addVariable("x", 2);
		Node tree = jep.parse("x*pi+max([1,x])");
		Node nan = jep.parse("0/0");
		List<JepComponent> light = new ArrayList<JepComponent>();
		// Every component must supply a light-weight instance; together they form a second Jep
		// that does not share the evaluator se.
		for (JepComponent c : new ComponentSet(jep).getComponents()) {
			JepComponent l = c.getLightWeightInstance();
			assertNotNull(l, c.getClass().getName());
			light.add(l);
		}
		Jep lw = new Jep(light.toArray(new JepComponent[0]));
		assertNotSame(se, lw.getEvaluator());
		assertEquals(jep.evaluate(tree), lw.evaluate(tree));
		// The copied evaluator keeps the NaN trap that was set on se.
		assertThrows(EvaluationException.class, () -> lw.evaluate(nan));
		JepComponent sub = new ComponentSubset(new NodeFactory(), se).getLightWeightInstance();
		JepComponent[] parts = ((ComponentSubset) sub).getParts();
		// A subset's light-weight instance holds light-weight parts: a new StandardEvaluator in
		// place of se.
		assertTrue(parts[1] instanceof StandardEvaluator && parts[1] != se);
	}

	@Test
	public void treesInCode() throws JepException {
		NodeFactory nf = jep.getNodeFactory();
		OperatorTableI ot = jep.getOperatorTable();
		FunctionTable ft = jep.getFunctionTable();
		Variable x = jep.addVariable("x", 3.0);
		// Builds sqrt((2+x)*x) by hand; one variable node is made from a name and the other from
		// the Variable object.
		Node sum = nf.buildOperatorNode(ot.getAdd(), nf.buildConstantNode(2.0), nf.buildVariableNode("x"));
		Node root = nf.buildFunctionNode("sqrt", ft.getFunction("sqrt"),
				nf.buildOperatorNode(ot.getMultiply(), sum, nf.buildVariableNode(x)));
		assertEquals("sqrt((2.0+x)*x)", jep.toString(root));
		assertEquals(Math.sqrt(15), jep.evaluate(root));
		// Unary minus of x, which is 3, gives -3.
		assertEquals(-3.0, jep.evaluate(nf.buildOperatorNode(ot.getUMinus(), nf.buildVariableNode(x))));

		// Given an operator, buildConstantNode evaluates at once: 2*(2+x) with x = 3 folds to the
		// constant 10.
		ASTConstant folded = nf.buildConstantNode(ot.getMultiply(), nf.buildConstantNode(2.0), sum);
		assertEquals(10.0, folded.getValue());
		assertEquals(4.0, nf.buildConstantNode(ft.getFunction("sqrt"), nf.buildConstantNode(16.0)).getValue());
		// A fold that fails to evaluate, here "a"/10, becomes a ParseException whose message
		// starts with the operator's symbol.
		ParseException pe = assertThrows(ParseException.class,
				() -> nf.buildConstantNode(ot.getDivide(), nf.buildConstantNode("a"), folded));
		assertTrue(pe.getMessage().startsWith("/:"), pe.getMessage());
		assertThrows(ParseException.class, () -> nf.buildFunctionNode("atan2", ft.getFunction("atan2"), folded));

		List<Operator> minus = ot.getOperatorsBySymbol("-");
		// Binary and unary minus share the symbol -, so a lookup by symbol returns both.
		assertEquals(new HashSet<Operator>(Arrays.asList(ot.getSubtract(), ot.getUMinus())), new HashSet<Operator>(minus));
		assertTrue(ot.getOperatorsBySymbol("#").isEmpty());
	}

	private enum K implements EmptyOperatorTable.OperatorKey {
		A, B, C, D, N
	}

	private static String full(Operator... ops) {
		StringBuilder sb = new StringBuilder();
		for (Operator op : ops)
			sb.append(sb.length() > 0 ? ", " : "").append(op.toFullString());
		return "Operators: [" + sb + "]";
	}

	@Test
	public void operatorTablesRearrange() {
		EmptyOperatorTable t = new EmptyOperatorTable();
		assertEquals("Operators: []", t.toString());
		Operator a = new Operator("a", null, Operator.BINARY), b = new Operator("b", null, Operator.BINARY),
				c = new Operator("c", null, Operator.BINARY), d = new Operator("d", "#", null, Operator.BINARY);
		t.addOperator(K.A, a);
		t.addOperator(K.B, b);
		t.addOperator(K.C, c);
		// One key per row, so the precedence is the row index: a 0, b 1, c 2.
		assertTrue(t.setPrecedenceTable(new EmptyOperatorTable.OperatorKey[][] { { K.A }, { K.B }, { K.C } }));
		assertEquals(full(a, b, c), t.toString());
		// d goes in just before b, moving b and c down a row, so c ends at precedence 3.
		t.insertOperator(K.D, d, b);
		assertEquals(full(a, d, b, c), t.toString());
		assertEquals(3, c.getPrecedence());
		t.removeOperator(b);
		assertEquals(full(a, d, c), t.toString());
		// The table names the removed key B, so the call returns false; a still ends at precedence
		// 1, the row it was listed in.
		assertFalse(t.setPrecedenceTable(new EmptyOperatorTable.OperatorKey[][] { { K.B }, { K.C, K.A } }));
		assertEquals(1, a.getPrecedence());
		t.addOperator(K.N, new Operator("n", null, null, Operator.BINARY));
		assertEquals(Arrays.asList(d), t.getOperatorsBySymbol("#"));

		OperatorTable o = new OperatorTable();
		assertEquals("", o.toString());
		o.removeOperator(a);
		o.addOperator(0, a);
		o.addOperator(1, b);
		// Key 7 was never added, so setPrecedenceTable returns false.
		assertFalse(o.setPrecedenceTable(new int[][] { { 0 }, { 1 }, { 7 } }));
		o.insertOperator(c, b);
		assertEquals(a.toFullString() + "\n" + c.toFullString() + "\n" + b.toFullString() + "\n", o.toString());
		o.removeOperator(c);
		assertEquals(a.toFullString() + "\n" + b.toFullString() + "\n", o.toString());
	}

	@Test
	public void variablesAndTables() throws JepException {
		List<String> seen = new ArrayList<String>();
		VariableTable vt = jep.getVariableTable();
		vt.addObserver((o, arg) -> seen.add("table " + arg));
		Variable x = jep.addVariable("x", 1.0);
		x.addObserver((o, arg) -> seen.add(((Variable) o).getName() + "=" + arg));
		eval("x=5");
		jep.addConstant("k", 10.0);
		assertThrows(EvaluationException.class, () -> eval("k=1"));
		vt.remove("k");
		// The table observer reports x added, k added, then a second report for k ending in
		// (constant); x's own observer reports the assignment; removing k produces no report.
		assertEquals(Arrays.asList("table x: 1.0", "x=5.0", "table k: 10.0", "table k: 10.0 (constant)"), seen);

		Node.HookKey h1 = new Node.HookKey() {}, h2 = new Node.HookKey() {};
		assertNull(x.setHook(h1, "a"));
		x.setHook(h2, "b");
		assertEquals("a", x.setHook(h1, "c"));
		assertEquals("c", x.getHook(h1));
		assertEquals(2, x.hookKeys().size());
		assertEquals("c", x.removeHook(h1));
		assertNull(x.getHook(h1));
		assertEquals(Arrays.asList(h2), new ArrayList<Node.HookKey>(x.hookKeys()));

		jep.addConstant("k", 10.0);
		VariableTable other = new Jep().getVariableTable();
		// Only constants are copied, so k arrives and x does not.
		other.copyConstantsFrom(vt);
		assertEquals(10.0, other.getVariable("k").getValue());
		assertNull(other.getVariable("x"));
		// copyVariablesFrom makes new Variable objects holding the current values, so x is 5 after
		// x=5.
		other.copyVariablesFrom(vt);
		assertNotSame(x, other.getVariable("x"));
		assertEquals(5.0, other.getVariable("x").getValue());
		// clearValues invalidates only the non-constants of other; the original x keeps its value.
		other.clearValues();
		assertFalse(other.getVariable("x").hasValidValue());
		assertTrue(other.getVariable("k").hasValidValue());
		assertTrue(x.hasValidValue());
		other.removeNonConstants();
		assertEquals(new HashSet<String>(Arrays.asList("pi", "e", "i", "true", "false", "k")), other.keySet());

		FunctionTable ft = jep.getFunctionTable();
		FunctionTable copy = ft.shallowCopy();
		assertEquals(ft.keySet(), copy.keySet());
		assertSame(ft.getFunction("sin"), copy.getFunction("sin"));
		// shallowCopy shares sin but gives rand a separate instance; removing sin from the copy
		// leaves the original table intact.
		assertNotSame(ft.getFunction("rand"), copy.getFunction("rand"));
		copy.remove("sin");
		assertNotNull(ft.getFunction("sin"));

		Jep bare = new Jep(new VariableTable());
		assertNull(bare.getVariable("pi"));
		// addStandardConstants returns true when it adds the constants and false when they are
		// already there.
		assertTrue(bare.addStandardConstants());
		assertEquals(Math.E, bare.evaluate(bare.parse("e")));
		assertTrue(bare.getVariable("pi").isConstant());
		assertFalse(bare.addStandardConstants());
		assertFalse(jep.addStandardConstants());
	}

	@Test
	public void serialisation() throws Exception {
		jep.addVariable("x", 3);
		jep.addVariable("z", 1, 2);
		jep.addConstant("k", 10.0);
		eval("v=[1,2]");
		jep.addFunction("left", new Left());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(jep);
		}
		Jep back;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			back = (Jep) in.readObject();
		}
		String expr = "x*k+v[2]+z*i+pi";
		// The copy gives the same value for an expression that uses a variable, a constant, a
		// vector element, a complex variable and pi.
		assertEquals(eval(expr), back.evaluate(back.parse(expr)));
		assertEquals("ab", back.evaluate(back.parse("left(\"abc\",2)")));
		assertTrue(back.getVariable("k").isConstant());
		assertThrows(EvaluationException.class, () -> back.evaluate(back.parse("k=1")));
		// The copy's variables are its own: setting x there leaves jep's x at 3.
		assertEquals(4.0, back.evaluate(back.parse("x=4")));
		assertEquals(3.0, jep.getVariableValue("x"));
		assertEquals(jep.getVariableTable().keySet(), back.getVariableTable().keySet());
		assertEquals("x*k", back.toString(back.parse("x*k")));
	}
}
