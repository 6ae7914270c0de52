/*
 * Adds nothing to MetionAtMeResponseMessage except a constructor that passes the command id
 * through; all decoding is inherited.
 */
package com.veltetor.cos.mention.systemNotify;

import com.veltetor.cos.mention.atme.MetionAtMeResponseMessage;

/**
 * Response for the system notification list (1001273), parsed as the at-me list is.
 */
public class MetionSystemNotifyResponseMessage extends MetionAtMeResponseMessage {

	public MetionSystemNotifyResponseMessage(int cmd) {
		super(cmd);
	}

}
