/*
 * Ties a model to the tag of the screen that owns it, so everything it sends and cancels is
 * grouped under that screen. The constructors take the tag of a BaseActivity, BaseFragmentActivity
 * or BaseFragment, or a fresh tag for any other context. sendMessage stamps the tag on untagged
 * messages before handing them to the MessageManager, and cancelMessage drops the pending ones by
 * the same tag.
 */
package com.veltetor.adp.base;

import android.content.Context;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.message.Message;

/**
 * A model sends its messages under its page's tag, so only that page's listeners take the
 * responses; cancelMessage drops the page's pending ones.
 */
public abstract class BaseModel {

	protected final BdUniqueId tag;

	protected Context context;

	public BaseModel(Context context) {
		this.context = context;
		if (context instanceof BaseActivity) {
			tag = ((BaseActivity) context).getUniqueId();
		} else if (context instanceof BaseFragmentActivity) {
			tag = ((BaseFragmentActivity) context).getUniqueId();
		} else {
			tag = BdUniqueId.gen();
		}
	}

	public BaseModel(BaseFragment fragment) {
		this.context = fragment.getActivity();
		tag = fragment.getUniqueId();
	}

	protected void sendMessage(Message<?> message) {
		// A tag the caller already set is kept, so a message can be filed under another owner.
		if (message.getTag() == null) {
			message.setTag(tag);
		}
		MessageManager.getInstance().sendMessage(message);
	}

	protected void cancelMessage() {
		MessageManager.getInstance().removeMessage(tag);
	}
}
