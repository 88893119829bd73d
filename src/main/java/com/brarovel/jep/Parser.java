package com.brarovel.jep;

import java.io.Reader;

import com.brarovel.jep.parser.Node;

/**
 * Turns text into a tree of nodes.
 */
public interface Parser extends JepComponent {
	/**
	 * Parses the first statement read from the stream.
	 * @return the root node
	 */
	Node parse(Reader stream) throws ParseException;

	/**
	 * Parses the next statement after a {@link #restart(Reader)}.
	 * @return the root node, or null at the end of the input
	 */
	Node continueParse() throws ParseException;

	/**
	 * Starts reading a new stream, for use with {@link #continueParse()}.
	 */
	void restart(Reader stream);
}
