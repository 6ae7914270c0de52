package com.veltetor.adp.base;

import android.content.Context;

import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.message.Message;

/**
 * A model sends its messages under its own tag, so cancelMessage drops only its pending ones.
 */
public abstract class BaseModel {

	protected final BdUniqueId tag = BdUniqueId.gen();

	protected Context context;

	public BaseModel(Context context) {
		this.context = context;
	}

	public BaseModel(BaseFragment fragment) {
		this.context = fragment.getActivity();
	}

	protected void sendMessage(Message<?> message) {
		if (message.getTag() == null) {
			message.setTag(tag);
		}
		MessageManager.getInstance().sendMessage(message);
	}

	protected void cancelMessage() {
		MessageManager.getInstance().removeMessage(tag);
	}
}
