/*
 * Builds and sends reply-me list requests under command 1001272, with type "0" and a reset flag.
 * The fragment raises that flag before a refresh, and the response listener lowers it once a list
 * arrives. reload fetches page 1 through a CachedHttpTask keyed per user, with results decoded as
 * MetionReplyMeResponseMessage.
 */
package com.veltetor.cos.mention.replyme;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.PostComment;

public class MentionReplyMeListModel extends ListPageLoader<PostComment> {
	/**
	 * Goes out as "1" or "0". It is true from the fragment's refresh until a response with a list
	 * clears it.
	 */
	private boolean reset;

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	protected MentionReplyMeListModel(MentionReplyMeFragment fragment) {
		super(fragment);

	}

	@Override
	protected HttpMessage createRequest(int pageNo) {
		HttpMessage message = new HttpMessage(1001272);
		message.addParam("type", "0");
		message.addParam("reset", reset ? "1" : "0");
		// Only page 1 gets a cache key, so other pages go out uncached.
		if (pageNo == 1) {
			message.setCacheKey(getCacheKey());
		}
		return message;
	}

	protected String getCacheKey() {
		// Including the current user id gives each account a separate cached first page.
		return "MetionReplyMeModel_" + FanXingApplication.getCurrentUid();
	}

	@Override
	public void reload() {
		// Loading is marked before sending and unmarked by the response listener, so
		// refreshIfNeeded will not start another load in between.
		setLoading(true);
		HttpMessage message = createRequest(1);
		message.setTag(tag);
		sendMessage(new CachedHttpTask(MetionReplyMeResponseMessage.class, getCacheKey(), message));
	}

}
