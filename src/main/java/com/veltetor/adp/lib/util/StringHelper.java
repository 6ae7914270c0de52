/*
 * Provides null-tolerant string checks and a minute-precision time formatter.
 */
package com.veltetor.adp.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringHelper {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * The text as a String, or the default when it is null.
	 */
	public static String toStringOrDefault(CharSequence text, String def) {
		return text == null ? def : text.toString();
	}

	public static String formatTime(Date date) {
		// Builds a new SimpleDateFormat on each call, so callers on different threads share no
		// formatter state.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
