package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.text.MessageFormat;

/**
 * A parse error found by a grammar matcher or the grammar parser, positioned at the
 * offending token.
 */
public class GrammarException extends ParseException {
	private static final long serialVersionUID = 300L;

	/**
	 * @param msg the message
	 * @param errorToken the token where the error is, or null at the end of the input
	 */
	public GrammarException(String msg, Token errorToken) {
		// A null token, meaning the end of the input, gives line and column -1.
		super(msg, line(errorToken), column(errorToken));
	}

	/**
	 * An error where one token was expected and another found.
	 * @param msg the start of the message, naming the syntax being matched
	 * @param expected the token expected
	 * @param actual the token found, or null at the end of the input
	 */
	public GrammarException(String msg, Token expected, Token actual) {
		// The position is that of the token found, not of the one expected; at the end of the
		// input it is -1, -1.
		super(MessageFormat.format(JepMessages.getString("configurableparser.matchers.GrammarException.ExpectedFound"), //$NON-NLS-1$
				msg, describe(expected), describe(actual)), line(actual), column(actual));
	}

	/**
	 * Describes a token for a message.
	 * @param t the token, or null for the end of the input
	 * @return the quoted source of the token, or a description of the end of the input
	 */
	public static String describe(Token t) {
		// Null stands for the end of the input, so a message can name it; without this check
		// getSource would throw.
		if (t == null)
			return JepMessages.getString("configurableparser.matchers.GrammarException.EndOfInput"); //$NON-NLS-1$
		return MessageFormat.format(JepMessages.getString("configurableparser.matchers.GrammarException.Token"), t.getSource()); //$NON-NLS-1$
	}

	private static int line(Token t) {
		return t == null ? -1 : t.getLineNumber();
	}

	private static int column(Token t) {
		return t == null ? -1 : t.getColumnNumber();
	}
}
