/*
 * Filters a token stream, keeping in order each token that is neither white space nor a comment.
 */
package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes white space and comment tokens.
 */
public class WhiteSpaceCommentFilter implements TokenFilter {
	private static final long serialVersionUID = 300L;

	public WhiteSpaceCommentFilter() {
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public Iterator<Token> filter(Iterator<Token> in) {
		// Reads the whole input eagerly into a list, so the returned iterator runs over that list
		// and the source iterator is left exhausted.
		List<Token> res = new ArrayList<Token>();
		while (in.hasNext()) {
			Token t = in.next();
			if (!t.isWhiteSpace() && !t.isComment())
				res.add(t);
		}
		return res.iterator();
	}
}
