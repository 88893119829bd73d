package com.brarovel.jep.standard;

import java.io.Serializable;

/**
 * An immutable complex number re + im*i with double parts.
 * <p>
 * Every operation returns a new instance. Multivalued functions (sqrt, log,
 * power and the inverse trigonometric and hyperbolic functions) return their
 * principal value. Two instances are equal when both parts are equal.
 */
public class Complex implements Serializable {
	private static final long serialVersionUID = 300L;

	/** real part */
	private final double re;
	/** imaginary part */
	private final double im;

	/**
	 * Creates the complex number re + im*i.
	 * @param re the real part
	 * @param im the imaginary part
	 */
	public Complex(final double re, final double im) {
		this.re = re;
		this.im = im;
	}

	/**
	 * Creates a complex number with no imaginary part.
	 * @param re the real part
	 */
	public Complex(final double re) {
		this(re, 0.0);
	}

	/** @return the real part */
	public double re() {
		return re;
	}

	/** @return the imaginary part */
	public double im() {
		return im;
	}

	/** @return the modulus |z| */
	public double abs() {
		// hypot avoids the overflow or underflow of re*re + im*im.
		return Math.hypot(re, im);
	}

	/** @return the argument of z, in the range -pi to pi */
	public double arg() {
		// The sign of im picks the half-plane. -1 gives pi, and -i gives -pi/2.
		return Math.atan2(im, re);
	}

	/** @return -z */
	public Complex neg() {
		return new Complex(-re, -im);
	}

	/** @return the complex conjugate re - im*i */
	public Complex conj() {
		return new Complex(re, -im);
	}

	/** @return 1/z */
	public Complex reciprocal() {
		// For zero, den is 0 and both parts become NaN; no exception is thrown.
		final double den = re * re + im * im;
		return new Complex(re / den, -im / den);
	}

	/** @return this + b */
	public Complex add(final Complex b) {
		return new Complex(re + b.re, im + b.im);
	}

	/** @return this - b */
	public Complex sub(final Complex b) {
		return new Complex(re - b.re, im - b.im);
	}

	/** @return this * b */
	public Complex mul(final Complex b) {
		return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
	}

	/** @return this / b */
	public Complex div(final Complex b) {
		// Dividing by |b|^2 after multiplying by the conjugate of b. (1+2i)/(3+4i): den 25, re
		// (3+8)/25 = 0.44, im (6-4)/25 = 0.08.
		final double den = b.re * b.re + b.im * b.im;
		return new Complex((re * b.re + im * b.im) / den, (im * b.re - re * b.im) / den);
	}

	/**
	 * Principal square root, the one with a non-negative real part.
	 * @return sqrt(z)
	 */
	public Complex sqrt() {
		// Zero is handled first because t would be 0 and im/(2t) would divide by zero.
		if (re == 0.0 && im == 0.0)
			return new Complex(0.0, 0.0);
		// t is the larger of the two parts of the root; computing the other from it avoids
		// cancellation.
		final double t = Math.sqrt((Math.abs(re) + abs()) / 2);
		// sqrt(-4): abs 4, t = sqrt((4+4)/2) = 2, giving 0/4 + copySign(2, 0)i = 2i. The sign of
		// im is kept so the root on the principal branch is chosen.
		if (re >= 0)
			return new Complex(t, im / (2 * t));
		return new Complex(Math.abs(im) / (2 * t), Math.copySign(t, im));
	}

	/**
	 * Principal natural logarithm: ln|z| + i*arg(z).
	 * @return ln(z)
	 */
	public Complex log() {
		// ln(0) gives a real part of -Infinity. power avoids that path for a zero base.
		return new Complex(Math.log(abs()), arg());
	}

	/** @return e to the power z */
	public Complex exp() {
		final double m = Math.exp(re);
		return new Complex(m * Math.cos(im), m * Math.sin(im));
	}

	/**
	 * Principal value of this to the power b, exp(b*ln(this)). An integer real
	 * exponent is done by repeated multiplication, so that i^2 is exactly -1.
	 * @param b the exponent
	 * @return this^b
	 */
	public Complex power(final Complex b) {
		// The int range bound keeps the cast to long exact. Any integer exponent, including 0,
		// takes this path, so 0^0 gives 1.
		if (b.im == 0.0 && b.re == Math.rint(b.re) && Math.abs(b.re) <= Integer.MAX_VALUE) {
			long n = (long) Math.abs(b.re);
			Complex res = new Complex(1.0, 0.0);
			Complex sq = this;
			// binary exponentiation
			while (n > 0) {
				// z^5: n = 101 in binary, so res = z, then z*z^4, with sq running z, z^2, z^4.
				if ((n & 1) == 1)
					res = res.mul(sq);
				sq = sq.mul(sq);
				n >>= 1;
			}
			// A negative exponent is the reciprocal of the positive power. For a zero base this
			// gives NaN parts.
			return b.re < 0 ? res.reciprocal() : res;
		}
		// Reached only for non-integer or complex exponents, because ln(0) cannot be used.
		if (re == 0.0 && im == 0.0) {
			// ln(0) is not finite: 0^b is 0 when re(b) is positive
			if (b.re > 0)
				return new Complex(0.0, 0.0);
			return new Complex(Double.NaN, Double.NaN);
		}
		return b.mul(log()).exp();
	}

	/** @return sin(z) */
	public Complex sin() {
		return new Complex(Math.sin(re) * Math.cosh(im), Math.cos(re) * Math.sinh(im));
	}

	/** @return cos(z) */
	public Complex cos() {
		return new Complex(Math.cos(re) * Math.cosh(im), -Math.sin(re) * Math.sinh(im));
	}

	/** @return tan(z) */
	public Complex tan() {
		// Both parts share one real denominator, obtained by multiplying by the conjugate of
		// cos(z).
		final double den = Math.cos(2 * re) + Math.cosh(2 * im);
		return new Complex(Math.sin(2 * re) / den, Math.sinh(2 * im) / den);
	}

	/** @return sinh(z) */
	public Complex sinh() {
		return new Complex(Math.sinh(re) * Math.cos(im), Math.cosh(re) * Math.sin(im));
	}

	/** @return cosh(z) */
	public Complex cosh() {
		return new Complex(Math.cosh(re) * Math.cos(im), Math.sinh(re) * Math.sin(im));
	}

	/** @return tanh(z) */
	public Complex tanh() {
		final double den = Math.cosh(2 * re) + Math.cos(2 * im);
		return new Complex(Math.sinh(2 * re) / den, Math.sin(2 * im) / den);
	}

	/**
	 * Principal inverse sine: -i*ln(i*z + sqrt(1-z^2)).
	 * @return asin(z)
	 */
	public Complex asin() {
		final Complex one = new Complex(1.0, 0.0);
		// i*z, built directly by swapping the parts and negating one.
		final Complex iz = new Complex(-im, re);
		final Complex w = iz.add(one.sub(mul(this)).sqrt()).log();
		// multiply by -i
		return new Complex(w.im, -w.re);
	}

	/**
	 * Principal inverse cosine: -i*ln(z + i*sqrt(1-z^2)).
	 * @return acos(z)
	 */
	public Complex acos() {
		final Complex one = new Complex(1.0, 0.0);
		final Complex s = one.sub(mul(this)).sqrt();
		// Adds i*s to z, with i*s formed as (-s.im, s.re).
		final Complex w = add(new Complex(-s.im, s.re)).log();
		return new Complex(w.im, -w.re);
	}

	/**
	 * Principal inverse tangent: (i/2)*(ln(1-i*z) - ln(1+i*z)).
	 * @return atan(z)
	 */
	public Complex atan() {
		final Complex one = new Complex(1.0, 0.0);
		final Complex iz = new Complex(-im, re);
		final Complex d = one.sub(iz).log().sub(one.add(iz).log());
		// multiply by i/2
		return new Complex(-d.im / 2, d.re / 2);
	}

	/**
	 * Principal inverse hyperbolic sine: ln(z + sqrt(z^2+1)).
	 * @return asinh(z)
	 */
	public Complex asinh() {
		final Complex one = new Complex(1.0, 0.0);
		return add(mul(this).add(one).sqrt()).log();
	}

	/**
	 * Principal inverse hyperbolic cosine: ln(z + sqrt(z+1)*sqrt(z-1)).
	 * @return acosh(z)
	 */
	public Complex acosh() {
		final Complex one = new Complex(1.0, 0.0);
		// The two roots are taken separately, not as sqrt(z*z-1). For z = -2 the product is
		// -sqrt(3), so the log gets ln(3.73) with a non-negative real part, where sqrt(3) would
		// give ln(0.27).
		return add(add(one).sqrt().mul(sub(one).sqrt())).log();
	}

	/**
	 * Principal inverse hyperbolic tangent: (ln(1+z) - ln(1-z))/2.
	 * @return atanh(z)
	 */
	public Complex atanh() {
		final Complex one = new Complex(1.0, 0.0);
		final Complex d = one.add(this).log().sub(one.sub(this).log());
		return new Complex(d.re / 2, d.im / 2);
	}

	/**
	 * Two complex numbers are equal when their real parts and their imaginary
	 * parts are equal, compared as by {@link Double#equals(Object)}.
	 */
	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof Complex))
			return false;
		final Complex c = (Complex) o;
		// Double.compare counts NaN equal to NaN and 0.0 different from -0.0. This matches
		// Double.hashCode, so equal values hash alike.
		return Double.compare(re, c.re) == 0 && Double.compare(im, c.im) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Double.hashCode(re) + Double.hashCode(im);
	}

	/**
	 * @return the number in the form re+imi, for example 1.0+2.0i or 1.0-2.0i
	 */
	@Override
	public String toString() {
		final String ims = Double.toString(im);
		// A negative imaginary part prints its own sign, as in 1.0-2.0i. This also happens for
		// -0.0 and -Infinity, while NaN gets a plus sign.
		if (ims.startsWith("-"))
			return re + ims + "i";
		return re + "+" + ims + "i";
	}
}
