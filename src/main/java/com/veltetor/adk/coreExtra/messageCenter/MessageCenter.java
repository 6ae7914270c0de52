/*
 * Keeps four unread counters in one eager singleton. Every change dispatches a message on 2001125
 * whose data is the center itself, so receivers read the values through the getters.
 */
package com.veltetor.adk.coreExtra.messageCenter;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

/**
 * Holds the unread counts that push or the server report, and tells the pages of each change on
 * 2001125 (2001124 carries the coin count).
 */
public class MessageCenter {
	private static MessageCenter instance = new MessageCenter();

	private int replyMeCount;

	private int atMeCount;

	private int systemCount;

	private int newFansCount;

	public static MessageCenter getInstance() {
		return instance;
	}

	/**
	 * All four counts are replaced, not added to.
	 */
	public void updateCounts(int reply, int at, int system, int fans) {
		replyMeCount = reply;
		atMeCount = at;
		systemCount = system;
		newFansCount = fans;
		notifyChanged();
	}

	public void setNewFansCount(int count) {
		newFansCount = count;
		notifyChanged();
	}

	public int getAtMeCount() {
		return atMeCount;
	}

	public int getReplyMeCount() {
		return replyMeCount;
	}

	public int getNewMessageCount() {
		// Sum of all four: 2 replies, 1 mention, 0 system and 3 fans give 6.
		return replyMeCount + atMeCount + systemCount + newFansCount;
	}

	private void notifyChanged() {
		MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<MessageCenter>(2001125, this));
	}
}
