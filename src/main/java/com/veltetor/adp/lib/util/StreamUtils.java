/*
 * Closes a stream, skipping null and logging rather than throwing any failure from close.
 */
package com.veltetor.adp.lib.util;

import java.io.Closeable;

public class StreamUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
	}
}
