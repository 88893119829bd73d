package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.CommentToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches comments, producing {@link CommentToken}s.
 */
public class CommentTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/** The text that starts a comment which may span lines, null for single-line comments */
	protected String multiLineStart;

	/**
	 * @param pattern the pattern of the whole comment
	 * @param multiLineStart for comments that may span lines, the text which starts them;
	 *            otherwise null
	 */
	public CommentTokenMatcher(Pattern pattern, String multiLineStart) {
		super(pattern);
		this.multiLineStart = multiLineStart;
	}

	@Override
	public Token buildToken(String s) {
		return new CommentToken(s);
	}

	/**
	 * A comment which has started but not ended on this line needs the next line.
	 */
	@Override
	public boolean needsMoreInput(String s) {
		return multiLineStart != null && s.startsWith(multiLineStart);
	}

	/** @return a matcher for comments from # to the end of the line */
	public static CommentTokenMatcher hashCommentMatcher() {
		return new CommentTokenMatcher(Pattern.compile("#.*"), null); //$NON-NLS-1$
	}

	/** @return a matcher for comments from // to the end of the line */
	public static CommentTokenMatcher slashSlashCommentMatcher() {
		return new CommentTokenMatcher(Pattern.compile("//.*"), null); //$NON-NLS-1$
	}

	/** @return a matcher for comments between /* and *&#47; on one line */
	public static CommentTokenMatcher slashStarCommentMatcher() {
		return new CommentTokenMatcher(Pattern.compile("/\\*.*?\\*/"), null); //$NON-NLS-1$
	}

	/** @return a matcher for comments between /* and *&#47;, which may span lines */
	public static CommentTokenMatcher multiLineSlashStarCommentMatcher() {
		return new CommentTokenMatcher(Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL), "/*"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
