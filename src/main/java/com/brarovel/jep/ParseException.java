package com.brarovel.jep;

import java.text.MessageFormat;

/**
 * An exception that is thrown by the Parser if inconsistencies are found with
 * the expression being parsed. Usually one should catch this exception in
 * addition to the general JepException exception.
 */
public class ParseException extends JepException {

  private static final long serialVersionUID = 300L;

  /** Creates a new instance of ParseException */
  public ParseException() {
    super();
  }

  /**
   * Create a new instance of ParseException with a message.
   *
   * @param message the error message
   */
  public ParseException(String message) {
    super(message);
  }

  /** Error position. */
  int lineNumber = -1;
  /** Error position. */
  int columnNumber = -1;
  String currentLine = null;
  /** The CCParser exception that was originally caught, may be null. */
  public com.brarovel.jep.parser.ParseException jccpe = null;

  /**
   * Creates a new instance of ParseException with an error location.
   *
   * @param message the error message
   * @param lineNumber the line number
   * @param columnNumber the column number
   */
  public ParseException(String message, int lineNumber, int columnNumber) {
    super(message);
    this.lineNumber = lineNumber;
    this.columnNumber = columnNumber;
  }

  /**
   * Create a new instance of ParseException with a message and a cause.
   *
   * @param message the error message
   * @param cause nested exception
   */
  public ParseException(String message, Throwable cause) {
    super(message, cause);
    if (cause instanceof com.brarovel.jep.parser.ParseException)
      processJCCPE((com.brarovel.jep.parser.ParseException) cause);
  }

  /**
   * Creates a new instance of ParseException with an exception as cause.
   *
   * @param cause nested exception
   */
  public ParseException(Throwable cause) {
    super(cause);
    if (cause instanceof com.brarovel.jep.parser.ParseException) {
      processJCCPE((com.brarovel.jep.parser.ParseException) cause);
    }
  }

  /** Called if created from a {@link com.brarovel.jep.parser.ParseException}. */
  void processJCCPE(com.brarovel.jep.parser.ParseException jccpe) {
    this.jccpe = jccpe;
    // The error position is the start of the token after the last one consumed. It is taken only
    // when that token exists; otherwise both values stay at -1.
    if (jccpe.currentToken != null && jccpe.currentToken.next != null) {
      this.lineNumber = jccpe.currentToken.next.beginLine;
      this.columnNumber = jccpe.currentToken.next.beginColumn;
    }
  }

  /** Get the line number of the error (if available). */
  public int getLineNumber() {
    return lineNumber;
  }

  /** Get the column number of the error (if available). */
  public int getColumnNumber() {
    return columnNumber;
  }

  /** Set the position of the exception. */
  public void setPosition(int lineNum, int colNum) {
    this.lineNumber = lineNum;
    this.columnNumber = colNum;
  }

  /**
   * Return a message about the error including line and position information 
   * (if available).
   * @see java.lang.Throwable#getMessage()
   */
  @Override
  public String getMessage() {
    // When a parser exception is wrapped, its message is used as is, and any position set later
    // with setPosition is not added to the text.
    if (jccpe != null) return jccpe.getMessage();
    else if (lineNumber != -1 && columnNumber != -1)
      return MessageFormat.format(
          JepMessages.getString("ParseException.LineColumnMessage"),
          lineNumber,
          columnNumber,
          super.getMessage());
    else return super.getMessage();
  }
}
