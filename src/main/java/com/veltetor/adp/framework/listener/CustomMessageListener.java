/*
 * Listener for custom messages of one command, with the payload type fixed to
 * CustomResponsedMessage.
 */
package com.veltetor.adp.framework.listener;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

public abstract class CustomMessageListener extends MessageListener<CustomResponsedMessage<?>> {
	public CustomMessageListener(int cmd) {
		super(cmd);
	}
}
