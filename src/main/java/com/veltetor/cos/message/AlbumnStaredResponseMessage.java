/*
 * Wraps the server's result as message data under command 2001204, and keeps the album id and the
 * starred state beside it for listeners.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

import cos.data.pojo.MarkResult;

/**
 * The result of starring or unstarring an album (2001204).
 */
public class AlbumnStaredResponseMessage extends CustomResponsedMessage<MarkResult> {
	public final int albumnId;
	public final boolean stared;

	public AlbumnStaredResponseMessage(MarkResult result, int albumnId, boolean stared) {
		super(2001204, result);
		this.albumnId = albumnId;
		this.stared = stared;
	}
}
