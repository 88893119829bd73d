package com.brarovel.jep;

import com.brarovel.jep.standard.Complex;

/**
 * Creates the numbers used by the parser and the functions.
 * Changing it changes the numeric type of parsed constants.
 */
public interface NumberFactory extends JepComponent {
	/**
	 * Creates a number from the text of a numeric literal.
	 * @param value the text, without white space
	 */
	Object createNumber(String value) throws ParseException;

	/**
	 * Each overload converts a Java value into the factory's own numeric type, which may differ
	 * from the argument's type.
	 */
	Object createNumber(double value) throws ParseException;

	Object createNumber(int value) throws ParseException;

	Object createNumber(short value) throws ParseException;

	Object createNumber(long value) throws ParseException;

	Object createNumber(float value) throws ParseException;

	Object createNumber(boolean value) throws ParseException;

	Object createNumber(Number value) throws ParseException;

	Object createNumber(Complex value) throws ParseException;

	/**
	 * Common constants, given in the same numeric type as the numbers this factory creates.
	 */
	Object getMinusOne();

	Object getZero();

	Object getOne();

	Object getTwo();
}
