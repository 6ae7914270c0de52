/*
 * Keeps paging state for a list screen. loadFirstPage and loadNextPage build a request with
 * createRequest, add a pageNo parameter, send it and set loading. applyResponse merges each
 * returned page into lastResponse. In the code shown, loading goes back to false only through
 * setLoading(false) or cancelLoading.
 */
package com.veltetor.cos.listPage;

import android.content.Context;

import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adp.base.BaseModel;
import com.veltetor.adp.framework.message.HttpMessage;

import cos.data.pojo.JsonParsable;
import cos.data.pojo.PagedList;

public abstract class ListPageLoader<T extends JsonParsable> extends BaseModel {

	private boolean loading;
	private PagedList<T> lastResponse;

	public PagedList<T> getData() {
		return lastResponse;
	}

	/**
	 * Example: holding page 2 with 20 elements, a page 3 response gets those 20 prepended and
	 * becomes the 40-element lastResponse. Page 1 replaces everything, null clears, and any other
	 * page number is ignored.
	 */
	public void applyResponse(PagedList<T> response) {
		if (response == null) {
			lastResponse = null;
		} else if (lastResponse == null) {
			lastResponse = response;
		} else if (response.getPageNo() == 1) {
			lastResponse = response;
		} else if ((response.getPageNo() - 1) == lastResponse.getPageNo()) {
			response.getElements().addAll(0, lastResponse.getElements());
			lastResponse = response;
		}
	}

	protected ListPageLoader(Context cxt) {
		super(cxt);
	}

	public ListPageLoader(BaseFragment cxt) {
		super(cxt);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void reload() {
		loadFirstPage();
	}

	public void loadFirstPage() {
		// Calls cancelMessage before sending the new page 1 request; loading is set only after
		// sendMessage.
		cancelMessage();
		HttpMessage msg = createRequest(1);
		msg.addParam("pageNo", "1");
		sendMessage(msg);
		loading = true;
	}

	protected abstract HttpMessage createRequest(int pageNo);

	/**
	 * Does nothing while a request is in flight, and falls back to page 1 when no data is held
	 * yet.
	 */
	public void loadNextPage() {
		if (!loading) {
			if (lastResponse == null) {
				loadFirstPage();
			} else {
				HttpMessage msg = createRequest(lastResponse.getPageNo() + 1);
				msg.addParam("pageNo", String.valueOf(lastResponse.getPageNo() + 1));
				sendMessage(msg);
				loading = true;
			}
		}
	}

	/**
	 * True while no page has arrived yet or the last page reports more to load.
	 */
	public boolean hasMore() {
		if (lastResponse == null) {
			return true;
		} else {
			return lastResponse.hasMore;
		}
	}

	/**
	 * Always returns false.
	 */
	public boolean cancelLoading() {
		cancelMessage();
		loading = false;
		return false;
	}

}
