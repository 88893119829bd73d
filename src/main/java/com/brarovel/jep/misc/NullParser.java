package com.brarovel.jep.misc;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.Parser;
import com.brarovel.jep.parser.Node;

import java.io.Reader;

/**
 * A nullparser can be assigned to a {@link com.brarovel.jep.ComponentSet} to ensure
 * this Jep instance cannot parse new expressions.
 * <p>
 * The parse and continueParse methods will always throw a {@link ParseException}.
 * 
 */
public class NullParser implements Parser {

	private static final long serialVersionUID = 300L;
	/**
	 * Singleton instance of NullParser.
	 */
	public static final NullParser NULL_PARSER = new NullParser();

	@Override
	public void init(Jep jep) {
	}

	@Override
	public Node continueParse() throws ParseException {
		// Every parse attempt fails, so a set using this parser cannot parse new expressions.
		throw new ParseException(JepMessages.getString("misc.NullParser.NullParserCannotParserExpressions"));
	}

	@Override
	public Node parse(Reader stream) throws ParseException {
		throw new ParseException(JepMessages.getString("misc.NullParser.NullParserCannotParserExpressions"));
	}

	@Override
	public void restart(Reader stream) {
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// Stateless, so the same instance is returned.
		return this;
	}

}
