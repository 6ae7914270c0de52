/*
 * Applies comment add and delete events to the comment list already loaded, so the page updates
 * without a new request. Events for other albums, and events that arrive before any page is
 * loaded, are ignored.
 */
package com.veltetor.cos.albumn.listComments;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.lib.convert.NumberConverter;
import com.veltetor.cos.message.CommentChangedResponseMessage;

import java.util.LinkedList;

import cos.data.pojo.PostFloor;

class CommentChangedListener extends CustomMessageListener {

	AlbumnCommentsActivity owner;

	CommentChangedListener(AlbumnCommentsActivity owner, int cmdID) {
		super(cmdID);
		this.owner = owner;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
		boolean hit = false;
		if (customResponsedMessage instanceof CommentChangedResponseMessage) {
			CommentChangedResponseMessage res = (CommentChangedResponseMessage) customResponsedMessage;
			// The activity's id is parsed with a default of -1, which never equals a positive
			// event id, so an unparseable id never matches.
			if (res.albumnId > 0
					&& res.getData() != null && res.getData().cell != null
					&& NumberConverter.toInt(owner.albumnId, -1) == res.albumnId
					&& owner.listLoader != null && owner.listLoader.getData() != null) {
				// 0: 新增评论, 1: 删除评论
				if (res.getData().action == 0) {
					// An add that arrives before any elements exist creates the list first; the
					// new comment goes to the top.
					if (owner.listLoader.getData().getElements() == null) owner.listLoader.getData().setElements(new LinkedList<PostFloor>());
					owner.listLoader.getData().getElements().add(0, res.getData().cell);
					hit = true;
				} else if (res.getData().action == 1) {
					// With no elements there is nothing to delete.
					if (owner.listLoader.getData().getElements() == null) return;
					hit = false;
					for (int i = 0; i < owner.listLoader.getData().getElements().size(); ++i) {
						// Every element that isSamePost matches is removed. Decrementing i
						// rechecks the index the next element shifts into, so adjacent matches at
						// 1 and 2 are both removed.
						if (owner.listLoader.getData().getElements().get(i).isSamePost(res.getData().cell)) {
							owner.listLoader.getData().getElements().remove(i);
							--i;
							hit = true;
						}
					}
				}
				// Other action values leave hit false, so the adapter is notified only when the
				// list changed.
				if (hit) {
					owner.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
