/*
 * Wraps the comment result under command 2001203; albumnId copies the result's albumId, or is 0
 * when the result is null.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

import cos.data.pojo.CellResult;

/**
 * A comment was added or deleted (2001203).
 */
public class CommentChangedResponseMessage extends CustomResponsedMessage<CellResult> {
	public final int albumnId;

	public CommentChangedResponseMessage(CellResult result) {
		super(2001203, result);
		this.albumnId = result == null ? 0 : result.albumId;
	}
}
