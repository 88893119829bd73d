package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepComponent;

/**
 * Creates the grammar parser used by a {@link ConfigurableParser} for each statement.
 * A factory passed to the Jep as a component replaces the parser's own when the parser is
 * initialised.
 */
public interface GrammarParserFactory extends JepComponent {

	/**
	 * @param cp the parser, giving the Jep instance and the grammar matchers
	 * @return a new grammar parser
	 */
	GrammarParser newInstance(ConfigurableParser cp);
}
