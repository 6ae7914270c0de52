/*
 * Decodes the album comments reply into a paged list of PostFloor entries, which the response
 * listener passes to the loader.
 */
package com.veltetor.cos.albumn.listComments;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

import cos.data.pojo.PagedList;
import cos.data.pojo.PostFloor;

public class AlbumnCommentsResponseMessage extends JsonHttpResponsedMessage {

	public AlbumnCommentsResponseMessage(int actionId) {
		super(actionId);
	}

	@Override
	public void decodeJson(int cmd, JSONObject data) {
		super.decodeJson(cmd, data);
		// Each decode builds a new list from the whole JSON object; before any decode, getComments
		// returns null.
		albumnComments = new PagedList<PostFloor>(PostFloor.class);
		albumnComments.fromJson(data);
	}

	private PagedList<PostFloor> albumnComments;

	public PagedList<PostFloor> getComments() {
		return albumnComments;
	}
}
