/*
 * Classifies command ids by range: [1000000, 2000000) is HTTP, [2000000, 3000000) is custom, and
 * anything else is neither.
 */
package com.veltetor.adp.framework;

/**
 * HTTP command ids are 1xxxxxx, custom (local) ones 2xxxxxx.
 */
public class FrameHelper {
	public static boolean isHttpCmd(int cmd) {
		return cmd >= 1000000 && cmd < 2000000;
	}

	public static boolean isCustomCmd(int cmd) {
		return cmd >= 2000000 && cmd < 3000000;
	}
}
