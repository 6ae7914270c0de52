/*
 * Carries the deleted album's id twice, as the message data and as an int field, under command
 * 2001202.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

/**
 * An album was deleted (2001202).
 */
public class AlbumnDeletedResponseMessage extends CustomResponsedMessage<Integer> {
	public final int albumnId;

	public AlbumnDeletedResponseMessage(int albumnId) {
		super(2001202, albumnId);
		this.albumnId = albumnId;
	}
}
