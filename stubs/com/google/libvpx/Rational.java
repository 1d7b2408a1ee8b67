// Stand-in for the libvpx Java bindings used by this project.
package com.google.libvpx;

/**
 * An exact fraction, kept reduced with a positive denominator.
 */
public class Rational {

	private final long num;
	private final long den;

	public Rational(long num, long den) {
		long g = gcd(Math.abs(num), Math.abs(den));
		if (den < 0) {
			g = -g;
		}
		this.num = num / g;
		this.den = den / g;
	}

	private static long gcd(long a, long b) {
		return b == 0 ? a : gcd(b, a % b);
	}

	public Rational multiply(Rational other) {
		return new Rational(num * other.num, den * other.den);
	}

	public Rational multiply(long value) {
		return multiply(new Rational(value, 1));
	}

	public Rational reciprocal() {
		return new Rational(den, num);
	}

	/** Integer division of the numerator by the denominator. */
	public long toLong() {
		return num / den;
	}
}
