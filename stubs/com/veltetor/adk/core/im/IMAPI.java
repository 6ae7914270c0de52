package com.veltetor.adk.core.im;

/**
 * Stands in for the instant-messaging SDK's entry point. There is no IM service here, so there
 * is no session to end.
 */
public class IMAPI {

	public static void logout(String account) {
	}
}
