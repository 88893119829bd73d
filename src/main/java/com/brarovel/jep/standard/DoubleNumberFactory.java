/*
 * Number factory that turns every numeric input into a Double, maps booleans to 1.0 and 0.0, and
 * passes Complex values through unchanged. It holds no state beyond four shared constants, so init
 * does nothing and getLightWeightInstance returns this same object.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.ParseException;

/**
 * Creates numbers as Doubles. Complex values are kept as Complex.
 * Stateless, so it is its own light-weight instance.
 */
public class DoubleNumberFactory implements NumberFactory {
	private static final long serialVersionUID = 300L;

	/**
	 * Shared boxed constants, returned by the getters and by createNumber(boolean); callers get
	 * the same instance each time.
	 */
	private static final Double ZERO = Double.valueOf(0.0);
	private static final Double ONE = Double.valueOf(1.0);
	private static final Double TWO = Double.valueOf(2.0);
	private static final Double MINUSONE = Double.valueOf(-1.0);

	public DoubleNumberFactory() {
	}

	/**
	 * Creates a Double from the text of a number, such as 1.5 or 2e-3.
	 */
	@Override
	public Object createNumber(String value) throws ParseException {
		try {
			// Double.valueOf accepts Java floating-point syntax, including surrounding whitespace,
			// hex forms, NaN and Infinity; a NumberFormatException is wrapped in a ParseException.
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			throw new ParseException(e);
		}
	}

	@Override
	public Object createNumber(double value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(int value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(short value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(long value) throws ParseException {
		// A long beyond 2^53 is rounded to the nearest double, for example 9007199254740993
		// becomes 9007199254740992.0.
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(float value) throws ParseException {
		return Double.valueOf(value);
	}

	/**
	 * @return 1.0 for true, 0.0 for false
	 */
	@Override
	public Object createNumber(boolean value) throws ParseException {
		return value ? ONE : ZERO;
	}

	@Override
	public Object createNumber(Number value) throws ParseException {
		// A Number with more precision than double, such as a large BigInteger or BigDecimal, is
		// rounded by doubleValue; null throws a NullPointerException.
		return Double.valueOf(value.doubleValue());
	}

	/**
	 * @return the complex value itself
	 */
	@Override
	public Object createNumber(Complex value) throws ParseException {
		return value;
	}

	@Override
	public Object getMinusOne() {
		return MINUSONE;
	}

	@Override
	public Object getZero() {
		return ZERO;
	}

	@Override
	public Object getOne() {
		return ONE;
	}

	@Override
	public Object getTwo() {
		return TWO;
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}
}
