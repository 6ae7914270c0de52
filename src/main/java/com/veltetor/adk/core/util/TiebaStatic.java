/*
 * Formats an error report into one log line: reportError("u", 5, "m", "x") logs "error 5 u: m
 * (x)", and null parts print as null.
 */
package com.veltetor.adk.core.util;

import com.veltetor.adp.lib.util.Logger;

/**
 * Error statistics: an error is written to the log with its code and context.
 */
public class TiebaStatic {

	public static void reportError(String url, int errorCode, String message, String extra) {
		Logger.error("error " + errorCode + " " + url + ": " + message + " (" + extra + ")");
	}
}
