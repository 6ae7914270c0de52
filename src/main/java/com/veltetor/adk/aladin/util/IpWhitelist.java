package com.veltetor.adk.aladin.util;

import java.net.InetAddress;

/**
 * Only this device may talk to the wake server.
 */
public class IpWhitelist {

	public static boolean isAllowed(InetAddress address) {
		return address != null && address.isLoopbackAddress();
	}
}
