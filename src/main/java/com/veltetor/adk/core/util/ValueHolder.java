/*
 * Keeps one process-wide string in a static field that setStoredValue overwrites.
 */
package com.veltetor.adk.core.util;

public class ValueHolder {
	private static String storedValue = null;

	public static void setStoredValue(String value) {
		ValueHolder.storedValue = value;
	}
}
