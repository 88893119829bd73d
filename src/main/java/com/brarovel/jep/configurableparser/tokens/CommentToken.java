package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a comment, including its delimiters.
 */
public class CommentToken extends Token {
	private static final long serialVersionUID = 300L;

	/**
	 * @param source the text of the comment
	 */
	public CommentToken(String source) {
		super(source);
	}

	@Override
	public boolean isComment() {
		// Lets WhiteSpaceCommentFilter drop this token.
		return true;
	}
}
