package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepComponent;

import java.io.BufferedReader;

/**
 * Creates the tokenizer used by a {@link ConfigurableParser} for each new input. A factory
 * passed to the Jep as a component replaces the parser's own when the parser is initialised.
 */
public interface TokenizerFactory extends JepComponent {

	/**
	 * @param cp the parser, whose token matchers the tokenizer uses
	 * @param br the input
	 * @return a new tokenizer reading the input
	 */
	Tokenizer newInstance(ConfigurableParser cp, BufferedReader br);
}
