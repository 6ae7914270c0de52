/*
 * Wraps a like's result under command 2001201 and derives the album id from it.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.lib.convert.NumberConverter;

import cos.data.pojo.MarkResult;

/**
 * The result of a like (2001201); the server names the album in the result's action.
 */
public class AlbumnZanedResponseMessage extends CustomResponsedMessage<MarkResult> {
	public final int albumnId;

	public AlbumnZanedResponseMessage(MarkResult result) {
		super(2001201, result);
		// A null result, or an action that isn't a number, gives 0; for example, action "42" gives
		// 42.
		this.albumnId = result == null ? 0 : NumberConverter.toInt(result.action, 0);
	}
}
