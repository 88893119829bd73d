/*
 * Runs the tree walkers and visitors on trees parsed by a default Jep and checks what they
 * produce. Covered are deep copies, substituting an expression for a variable, Java serialization
 * with rebuilding in another Jep, tree statistics, a prefix dump, the postfix evaluator,
 * consolidation into n-ary nodes, importing into another Jep and the order in which walkers visit
 * nodes. JUnit creates a fresh instance, and so a fresh jep, for each test, so variables added in
 * one test are not seen in another.
 */
package com.brarovel.jep.walkers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * The tree walkers, used on trees from new Jep() as a library user would.
 */
public class WalkersTest {
	private final Jep jep = new Jep();

	@Test
	public void deepCopyGivesNewNodesThatPrintAndEvaluateAlike() throws JepException {
		jep.addVariable("x", 3.0);
		Node orig = jep.parse("-x^2+sin(x)*2");
		// The copy has a new root and new children, yet prints and evaluates like the original.
		Node copy = new DeepCopyVisitor(jep).deepCopy(orig);
		assertNotSame(orig, copy);
		assertNotSame(orig.jjtGetChild(0), copy.jjtGetChild(0));
		assertEquals(jep.toString(orig), jep.toString(copy));
		assertEquals(jep.evaluate(orig), jep.evaluate(copy));
	}

	@Test
	public void substitutesAnExpressionForAVariable() throws JepException {
		jep.addVariable("y", 2.0);
		SubstitutionVisitor sv = new SubstitutionVisitor(jep);
		Node byName = sv.substitute(jep.parse("x^2"), "x", jep.parse("y+1"));
		Node byEquation = sv.substitute(jep.parse("x^2"), jep.parse("x=y+1"));
		// Substitution can name the variable or take an equation "x=expr". Both put y+1 in
		// brackets where x was, and constants print as doubles. With y = 2, the result is 3^2 = 9.
		assertEquals("(y+1.0)^2.0", jep.toString(byName));
		assertEquals("(y+1.0)^2.0", jep.toString(byEquation));
		assertEquals(9.0, jep.evaluate(byName));
		assertEquals(9.0, jep.evaluate(byEquation));
	}

	@Test
	public void serializedExpressionEvaluatesInAnotherJep() throws Exception {
		jep.addVariable("x", 3.0);
		Node node = jep.parse("-x+max(x,4)*2");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			// The tree is written wrapped in a SerializableExpression, read back through an object
			// stream, and turned into nodes by toNode against another Jep.
			oos.writeObject(new SerializableExpression(node));
		}
		SerializableExpression se;
		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			se = (SerializableExpression) ois.readObject();
		}
		Jep other = new Jep();
		other.addVariable("x", 3.0);
		// toNode builds the tree against other, whose x is 3, so -3 + max(3,4)*2 = 5 and the
		// printed text matches the original.
		Node rebuilt = se.toNode(other);
		assertEquals(5.0, other.evaluate(rebuilt));
		assertEquals(jep.toString(node), other.toString(rebuilt));
	}

	@Test
	public void analyzerCountsTheTree() throws JepException {
		// The sum parses left to right as ((x*sin(x))+(2*y))+3, giving ten nodes, and the path +,
		// +, *, sin, x gives depth 5. x occurs twice and y once, + and * twice each, and the
		// constants 2 and 3 once each.
		TreeAnalyzer ta = new TreeAnalyzer(jep.parse("x*sin(x)+2*y+3"));
		assertEquals(10, ta.getNumNodes());
		assertEquals(5, ta.getMaxDepth());
		assertEquals(3, ta.getNumVariables());
		assertEquals(2, ta.getNumUniqueVariables());
		assertEquals(1, ta.getNumFunctions());
		assertEquals(4, ta.getNumOperators());
		assertEquals(2, ta.getNumConst());
		assertEquals(1, ta.getFunctions().get("sin"));
		// Each group shows distinct names, then occurrences in brackets, so "operators 2 (4)"
		// means two distinct symbols used four times.
		assertEquals("Nodes 10, depth 5, variables 2 (3), functions 1 (1), operators 2 (4), constants 2 (2)",
				ta.summary());
		String text = ta.toString();
		assertTrue(text.startsWith("Nodes 10, maximum depth 5\nVariables 3: x: 2, y: 1\nFunctions 1: sin: 1\nOperators 4: "), text);
	}

	@Test
	public void dumperPrintsOneIndentedLinePerNode() throws JepException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Each node gets one line, indented one space per level below the root: + has no indent, 1
		// and sin have one space, and x has two.
		new PrefixTreeDumper(new PrintStream(bytes, true)).dump(jep.parse("1+sin(x)"));
		String[] lines = bytes.toString().split("\\R");
		assertEquals(4, lines.length, bytes.toString());
		assertFalse(lines[0].startsWith(" "));
		assertTrue(lines[1].startsWith(" ") && !lines[1].startsWith("  "));
		assertTrue(lines[2].startsWith(" ") && !lines[2].startsWith("  "));
		assertTrue(lines[3].startsWith("  ") && !lines[3].startsWith("   "));
	}

	@Test
	public void postfixEvaluatorMatchesTheDefaultAndPassesNulls() throws JepException {
		Jep pj = new Jep(new PostfixEvaluator());
		assertTrue(pj.getEvaluator() instanceof PostfixEvaluator);
		for (Jep j : new Jep[] { jep, pj }) {
			j.addVariable("x", 3.0);
		}
		// The unchosen branch 1/0 and the nested if check that both evaluators treat if the same
		// way.
		for (String expr : new String[] { "1+2*3-x", "if(x>2, x*2, 1/0)", "if(x<2, 1, if(x>2, 5, 6))+1", "-x^2" }) {
			assertEquals(jep.evaluate(jep.parse(expr)), pj.evaluate(pj.parse(expr)), expr);
		}
		// The cast picks the Object overload of addVariable so the variable can hold null, and the
		// postfix evaluator returns that null as is.
		pj.addVariable("n", (Object) null);
		assertNull(pj.evaluate(pj.parse("n")));
	}

	@Test
	public void consolidatorMakesNaryNodes() throws JepException {
		jep.addVariable("a", 1.0);
		jep.addVariable("b", 2.0);
		jep.addVariable("c", 4.0);
		ExpressionConsolidator ec = new ExpressionConsolidator(jep);
		Node sum = ec.consolidate(jep.parse("(a+b)+c"));
		Node prod = ec.consolidate(jep.parse("a*(b*c)"));
		// Consolidation merges a chain of one operator into a single node with three children,
		// whichever side the brackets were on: 1+2+4 = 7 and 1*2*4 = 8.
		assertEquals(3, sum.jjtGetNumChildren());
		assertEquals(3, prod.jjtGetNumChildren());
		assertEquals(7.0, jep.evaluate(sum));
		assertEquals(8.0, jep.evaluate(prod));
		assertEquals("a+b+c", jep.toString(sum));
		assertEquals("a*b*c", jep.toString(prod));
	}

	@Test
	public void importedTreeUsesTheNewJepsVariables() throws JepException {
		jep.addVariable("x", 1.0);
		Node node = jep.parse("x*10");
		Jep other = new Jep();
		other.addVariable("x", 5.0);
		// The copy is bound to other's x, which is 5, giving 50, while the original tree still
		// uses jep's x, which is 1.
		Node imported = new ImportationVisitor(other).deepCopy(node);
		assertEquals(50.0, other.evaluate(imported));
		assertEquals(10.0, jep.evaluate(node));
	}

	/** Records the nodes a walker visits, by their printed form. */
	@Test
	public void walkersVisitEveryNodeInOrder() throws JepException {
		Node node = jep.parse("x+sin(2)");
		List<String> pre = new ArrayList<>();
		new PrefixTreeWalker() {
			protected void visit(ASTFunNode n, int c, int l) { pre.add(n.getName()); }
			protected void visit(ASTOpNode n, int c, int l) { pre.add(n.getOperator().getSymbol()); }
			protected void visit(ASTVarNode n, int c, int l) { pre.add(n.getName()); }
			protected void visit(ASTConstant n, int c, int l) { pre.add(String.valueOf(n.getValue())); }
		}.walk(node);
		// The prefix walk visits the operator before its operands; the postfix walk below visits
		// children first.
		assertEquals(List.of("+", "x", "sin", "2.0"), pre);

		List<String> post = new ArrayList<>();
		new PostfixTreeWalker() {
			{ walk(node); }
			protected void visit(ASTFunNode n, int c, int l) { post.add(n.getName()); }
			protected void visit(ASTOpNode n, int c, int l) { post.add(n.getOperator().getSymbol()); }
			protected void visit(ASTVarNode n, int c, int l) { post.add(n.getName()); }
			protected void visit(ASTConstant n, int c, int l) { post.add(String.valueOf(n.getValue())); }
		};
		assertEquals(List.of("x", "2.0", "sin", "+"), post);

		List<String> seen = new ArrayList<>();
		// Only the variable and constant visits are overridden, so just the two leaves are
		// recorded. The operator and the function go through the inherited behaviour, which hands
		// back the same root.
		Node same = new DoNothingVisitor(jep) {
			@Override
			public Object visit(ASTVarNode n, Object data) { seen.add(n.getName()); return n; }
			@Override
			public Object visit(ASTConstant n, Object data) { seen.add(String.valueOf(n.getValue())); return n; }
		}.visit(node);
		assertSame(node, same);
		assertEquals(List.of("x", "2.0"), seen);
	}

	@Test
	public void substitutionRejectsAnEquationNotOfTheFormVarEqualsExpr() throws JepException {
		SubstitutionVisitor sv = new SubstitutionVisitor(jep);
		Node x2 = jep.parse("x^2");
		// "x+1" is not an equation, so substitution fails with a ParseException and this exact
		// message.
		ParseException e = assertThrows(ParseException.class, () -> sv.substitute(x2, jep.parse("x+1")));
		assertEquals("The substitution equation should be of the form variable = expression", e.getMessage());
	}

	@Test
	public void serializedExpressionNeedsAKnownVariable() throws JepException {
		jep.addVariable("x", 3.0);
		SerializableExpression se = new SerializableExpression(jep.parse("x+1"));
		Jep other = new Jep();
		other.setAllowUndeclared(false);
		// With undeclared names refused, x is unknown to other and rebuilding fails. An expression
		// created with no tree fails as well.
		assertThrows(ParseException.class, () -> se.toNode(other));
		assertThrows(JepException.class, () -> new SerializableExpression().toNode(other));
	}
}
