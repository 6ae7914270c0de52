/*
 * Wraps only the server's result under command 2001205; it has no album id field of its own.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

import cos.data.pojo.MarkResult;

/**
 * The result of another album operation (2001205).
 */
public class AlbumnStatusChangedResponseMessage extends CustomResponsedMessage<MarkResult> {
	public AlbumnStatusChangedResponseMessage(MarkResult result) {
		super(2001205, result);
	}
}
