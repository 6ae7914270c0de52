/*
 * Removes every loaded album cover that links to a deleted album and redraws the fragment's list
 * when anything was removed. It edits, in place, the element list held by the fragment's loader.
 * The adapter reads that same list, so one notifyDataSetChanged call after the loop is enough.
 */
package com.veltetor.cos.singleAlbumnFeed;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

import cos.data.pojo.AlbumCover;

import java.util.List;

class AlbumnDeletedListener extends CustomMessageListener {
    final SingleAlbumnFeedFragment fragment;

    AlbumnDeletedListener(final SingleAlbumnFeedFragment fragment, int cmd) {
        super(cmd);
        this.fragment = fragment;
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> message) {
        // With no page loaded there is nothing to remove, so the message is dropped.
        if (this.fragment.loader == null || this.fragment.loader.getData() == null
                || this.fragment.loader.getData().getElements() == null) {
            return;
        } else {
            AlbumnDeletedResponseMessage responsedMessage = (AlbumnDeletedResponseMessage) message;
            // A negative album id removes nothing.
            if (responsedMessage.albumnId < 0) {
                return;
            } else {
                List<AlbumCover> modelList = this.fragment.loader.getData().getElements();
                boolean isDataChanged = false;
                for (int i = 0; i < modelList.size(); i++) {
                    AlbumCover tmp = modelList.get(i);
                    if (tmp.linkAlbumId == responsedMessage.albumnId) {
                        modelList.remove(i);
                        isDataChanged = true;
                        // Stepping back makes the next pass read the element that shifted into
                        // index i. For example, with link ids 5, 5, 7 and a deleted id of 5, both
                        // leading entries go and 7 stays.
                        i--;
                    }
                }

                if (isDataChanged) {
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
