/*
 * Listener for HTTP responses of one command, optionally set to priority -1 so it runs before
 * listeners left at the default priority.
 */
package com.veltetor.adp.framework.listener;

import com.veltetor.adp.framework.message.HttpResponsedMessage;

public abstract class HttpMessageListener extends MessageListener<HttpResponsedMessage> {
	public HttpMessageListener(int cmd) {
		super(cmd);
	}

	/**
	 * A high priority listener runs before the others of its command.
	 */
	public HttpMessageListener(int cmd, boolean isHighPriority) {
		super(cmd);
		if (isHighPriority) {
			setPriority(-1);
		}
	}
}
