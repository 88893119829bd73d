package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;

/**
 * Recognises one kind of token at the start of the unread input. The tokenizer tries the
 * parser's token matchers in order and takes the token of the first one that matches.
 */
public interface TokenMatcher extends Serializable {

	/**
	 * Initialises the matcher; called when the parser is initialised.
	 * @param jep the Jep instance
	 */
	void init(Jep jep);

	/**
	 * Attempts to read a token at the start of the text.
	 * @param s the unread input of the current line, without the line end
	 *            (several lines joined by "\n" after {@link #needsMoreInput(String)})
	 * @return a new token whose source is the matched text, or null if no token of this
	 *         kind starts here
	 * @throws ParseException if the text starts a token of this kind which is malformed
	 */
	Token match(String s) throws ParseException;

	/**
	 * Whether the text starts a token of this kind which continues on the next line. When
	 * {@link #match(String)} fails and this returns true, the tokenizer appends the next line
	 * and tries again.
	 * @param s the unread input
	 * @return false unless the matcher reads tokens spanning several lines
	 */
	default boolean needsMoreInput(String s) {
		// Default false: the token must end on its line, so a failed match is final. Returning
		// true asks for another line each time match fails. It should hold only while a token may
		// still complete.
		return false;
	}
}
