package com.veltetor.adk.coreExtra.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

/**
 * Sent on 2001124 when the unread counts change; count is the number of new messages.
 */
public class NewsNotifyMessage extends CustomResponsedMessage<Object> {
	public int count;

	public NewsNotifyMessage(int count) {
		super(2001124, null);
		this.count = count;
	}
}
