/*
 * Parses decimal text after trimming whitespace and returns the default for null, empty,
 * non-numeric or out-of-range input; for example, "2147483648" gives def from toInt.
 */
package com.veltetor.adp.lib.convert;

public class NumberConverter {

	public static int toInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long parseLong(String s, long def) {
		if (s == null) {
			return def;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
