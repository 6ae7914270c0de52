/*
 * Custom message on 2001124 that carries a count in a public field rather than in the message
 * data, which is null.
 */
package com.veltetor.adk.coreExtra.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

/**
 * The coin count, on 2001124.
 */
public class NewsNotifyMessage extends CustomResponsedMessage<Object> {
	public int count;

	public NewsNotifyMessage(int count) {
		super(2001124, null);
		this.count = count;
	}
}
