/*
 * Checks the configured parser's tokenizer. scan reads one statement from a reader into tokens
 * that carry their source text and position. filter drops the whitespace and comment tokens. A
 * later scan with no argument continues from the same reader after each statement terminator.
 * Errors carry the line and column of the text that matched no rule.
 */
package com.brarovel.jep.configurableparser;

import static org.junit.jupiter.api.Assertions.*;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Rules and errors of the tokenizer with the configured matchers. */
public class TokenizerTest {

	private final ConfigurableParser cp = ConfigurableParserTest.configured();
	private final Jep jep = new Jep(cp);

	/**
	 * Joins scan and filter, so the list holds only the source text of the meaningful tokens of
	 * the first statement.
	 */
	private List<String> sources(String text) throws ParseException {
		List<String> res = new ArrayList<>();
		cp.filter(cp.scan(new StringReader(text))).forEachRemaining(t -> res.add(t.getSource()));
		return res;
	}

	@Test
	public void takesLongestSymbolAndSkipsOperatorsNotInParser() throws ParseException {
		// ">=" and "!=" are each read as one symbol, and the "!" after "!=" comes out as a token
		// of its own.
		assertEquals(List.of("a", ">=", "b", "==", "c", "!=", "!", "d", "&&", "e"), sources("a>=b==c!=!d&&e"));
		assertEquals(List.of("x", "^", "-", "1"), sources("x^-1"));
		// The quoted string stays one token even though it holds a comma.
		assertEquals(List.of("f", "(", "\"a,b\"", ")"), sources("f(\"a,b\")"));
	}

	@Test
	public void readsNumbersWithTheNumberFactory() throws ParseException {
		List<Object> values = new ArrayList<>();
		for (Token t : cp.scan(new StringReader("1.5e-3 .5 2. 7E2")))
			if (t.isNumber()) values.add(((NumberToken) t).getValue());
		assertEquals(List.of(0.0015, 0.5, 2.0, 700.0), values);

		ConfigurableParser simple = new ConfigurableParser();
		simple.addSimpleNumbers();
		simple.addIdentifiers();
		new Jep(simple);
		// With only simple numbers, the exponent is not part of the number, so "1e3" becomes "1"
		// followed by the identifier "e3".
		List<Token> tokens = simple.scan(new StringReader("1e3"));
		assertEquals("1", tokens.get(0).getSource());
		assertTrue(tokens.get(1).isIdentifier());
	}

	@Test
	public void positionsTokensAcrossLines() throws ParseException {
		List<Token> tokens = cp.scan(new StringReader("a +\n  /* x\n y */ b"));
		Token plus = tokens.get(2), comment = tokens.get(4), b = tokens.get(6);
		assertEquals(List.of(1, 3), List.of(plus.getLineNumber(), plus.getColumnNumber()));
		assertEquals(List.of(2, 3), List.of(comment.getLineNumber(), comment.getColumnNumber()));
		assertTrue(comment.isComment());
		assertEquals(List.of(3, 7), List.of(b.getLineNumber(), b.getColumnNumber()));
	}

	@Test
	public void splitsStatementsAtTerminators() throws ParseException {
		assertEquals(List.of("1", "+", "2"), sources("1+\n2;;3"));
		// Each later no-argument scan reads on from where the last one stopped: the empty
		// statement between the two semicolons gives no tokens, then comes "3", then null once the
		// reader is exhausted.
		assertEquals(0, cp.scan().size());
		assertEquals("3", cp.scan().get(0).getSource());
		assertNull(cp.scan());
	}

	@Test
	public void rejectsUnrecognisedInputAtItsPosition() {
		ParseException e = assertThrows(ParseException.class, () -> cp.scan(new StringReader("1+\n  $")));
		assertEquals(List.of(2, 3), List.of(e.getLineNumber(), e.getColumnNumber()));
		assertTrue(e.getMessage().contains("\"$\""), e.getMessage());
		// For an unterminated string, the message quotes the lone opening quote.
		e = assertThrows(ParseException.class, () -> cp.scan(new StringReader("\"open")));
		assertTrue(e.getMessage().contains("\"\"\""), e.getMessage());
	}
}
