/*
 * Relays news notify messages to a PersonInfoFragment. onMessage drops null messages, any command
 * other than 2001124, and objects that are not a NewsNotifyMessage (logging that last case), then
 * passes the message's count to updateCoinCount.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adk.coreExtra.message.NewsNotifyMessage;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.lib.util.Logger;

/**
 * Listener to listen news notify
 * 
 */
class NewsNotifyListener extends CustomMessageListener {
	final PersonInfoFragment fragment;

	NewsNotifyListener(PersonInfoFragment fragment, int cmd) {
		super(cmd);
		this.fragment = fragment;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		if (msg == null)
			return;
		if (msg.getCmd() != 2001124)
			return;
		if (!(msg instanceof NewsNotifyMessage)) {
			Logger.debug("transform error");
			return;
		}
		NewsNotifyMessage rMsg = (NewsNotifyMessage) msg;
		//金币数改变
		fragment.updateCoinCount(rMsg.count);

	}
}
