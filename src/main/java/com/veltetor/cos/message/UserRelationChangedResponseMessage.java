/*
 * Wraps a follow or unfollow result under command 2001200; followed tells listeners which of the
 * two was done.
 */
package com.veltetor.cos.message;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

import cos.data.pojo.MarkResult;

/**
 * A follow or unfollow went through (2001200).
 */
public class UserRelationChangedResponseMessage extends CustomResponsedMessage<MarkResult> {
	public final boolean followed;

	public UserRelationChangedResponseMessage(MarkResult result, boolean followed) {
		super(2001200, result);
		this.followed = followed;
	}
}
