package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Transforms the tokens of a statement between the tokenizer and the grammar parser.
 * The parser's filters are applied in the order they were added.
 */
public interface TokenFilter extends Serializable {

	/**
	 * Initialises the filter; called when the parser is initialised.
	 * @param jep the Jep instance
	 */
	void init(Jep jep);

	/**
	 * @param in the tokens
	 * @return the filtered tokens
	 * @throws ParseException if the tokens are not acceptable
	 */
	Iterator<Token> filter(Iterator<Token> in) throws ParseException;
}
