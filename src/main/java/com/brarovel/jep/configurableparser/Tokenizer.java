package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the input into tokens, one statement at a time. The input is read line by line;
 * at each position the parser's token matchers are tried in order and the first match
 * wins. The end of a line ends any token, except one a matcher continues onto the next line
 * (see {@link TokenMatcher#needsMoreInput(String)}). Lines and columns count from 1.
 */
public class Tokenizer {

	protected ConfigurableParser cp;
	protected BufferedReader br;
	/** The unread part of the current line */
	protected String buf = ""; //$NON-NLS-1$
	/** Line of the start of buf */
	protected int line = 0;
	/** Column of the start of buf */
	protected int col = 1;

	/**
	 * @param cp the parser whose token matchers are used
	 * @param br the input
	 */
	public Tokenizer(ConfigurableParser cp, BufferedReader br) {
		this.cp = cp;
		this.br = br;
	}

	/**
	 * Reads the tokens of the next statement, up to a terminator token or the end of the input.
	 * @return the tokens, without the terminator: an empty list for a lone terminator, null if
	 *         the input is exhausted
	 * @throws ParseException if no token matcher matches the input
	 */
	public List<Token> scan() throws ParseException {
		List<Token> res = new ArrayList<Token>();
		while (true) {
			if (buf.isEmpty()) {
				String l = readLine();
				// A last statement with no terminator is still returned; null comes only when no
				// tokens were read.
				if (l == null)
					return res.isEmpty() ? null : res;
				buf = l;
				++line;
				col = 1;
				// An empty line leaves buf empty, so the loop simply reads the next one.
				continue;
			}
			Token t = matchToken();
			if (t == null)
				throw new ParseException(MessageFormat.format(
						JepMessages.getString("configurableparser.Tokenizer.UnrecognisedInput"), //$NON-NLS-1$
						buf.substring(0, 1)), line, col);
			// The position is set before advancing, so it marks where the token starts.
			t.setPosition(line, col);
			// The token's source must be exactly the text matched, or the position and the rest of
			// the input go wrong.
			advance(t.getSource().length());
			if (t.isTerminator())
				return res;
			res.add(t);
		}
	}

	/**
	 * Tries each token matcher on the unread input, joining the next lines for a matcher which
	 * needs them.
	 * @return the token of the first matcher that matches, or null
	 * @throws ParseException from a matcher
	 */
	protected Token matchToken() throws ParseException {
		for (TokenMatcher tm : cp.getTokenMatchers()) {
			Token t = tm.match(buf);
			// readLine drops line ends, so joined lines are put back together with a \n. Joining
			// stops at the end of the input.
			while (t == null && tm.needsMoreInput(buf)) {
				String l = readLine();
				if (l == null)
					break;
				buf = buf + "\n" + l; //$NON-NLS-1$
				t = tm.match(buf);
			}
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * Consumes n characters of the unread input, moving the position past them.
	 */
	private void advance(int n) {
		for (int i = 0; i < n; ++i) {
			// A newline inside a joined token moves the position to the next line.
			if (buf.charAt(i) == '\n') {
				++line;
				col = 1;
			} else
				++col;
		}
		buf = buf.substring(n);
	}

	private String readLine() throws ParseException {
		try {
			return br.readLine();
		} catch (IOException e) {
			// I/O failures surface as a ParseException with the original as its cause.
			throw new ParseException(e);
		}
	}

	/**
	 * The default tokenizer factory, creating a {@link Tokenizer}.
	 */
	public static class StandardTokenizerFactory implements TokenizerFactory {
		private static final long serialVersionUID = 300L;

		public StandardTokenizerFactory() {
		}

		@Override
		public Tokenizer newInstance(ConfigurableParser cp, BufferedReader br) {
			return new Tokenizer(cp, br);
		}

		/** Does nothing. */
		@Override
		public void init(Jep jep) {
		}

		/** @return this, as the factory has no state */
		@Override
		public JepComponent getLightWeightInstance() {
			return this;
		}
	}
}
