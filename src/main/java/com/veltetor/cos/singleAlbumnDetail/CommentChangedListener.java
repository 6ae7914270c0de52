/*
 * Keeps an album detail screen's comment count matched to comment add and remove events. When an
 * event matches the album shown, the count on the adapter's album is changed and the navigation
 * bar labels are redrawn.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.CommentChangedResponseMessage;

class CommentChangedListener extends CustomMessageListener
{
    final SingleAlbumnDetailActivity activity;

    CommentChangedListener(SingleAlbumnDetailActivity activity, int cmdId)
    {
        super(cmdId);
        this.activity = activity;
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> data)
    {
        if(data instanceof CommentChangedResponseMessage)
        {
            CommentChangedResponseMessage msg = (CommentChangedResponseMessage) data;
            // Events without a positive album id, without data or without a cell are ignored.
            if(msg.albumnId > 0 && msg.getData() != null && msg.getData().cell != null)
            {
                // Events for other albums are ignored, so each open detail screen counts only its
                // own album.
                if(activity.albumnId == msg.albumnId)
                {
                    if(activity.adapter != null && activity.adapter.getAlbumn() != null)
                    {
                        // action 0: comment added, action 1: comment removed
                        if(msg.getData().action == 0)
                        {
                            activity.adapter.getAlbumn().commentCount = activity.adapter.getAlbumn().commentCount + 1;
                        }
                        else if(msg.getData().action == 1)
                        {
                            // The count cannot go below zero, so a count of 0 stays 0 instead of
                            // becoming -1.
                            activity.adapter.getAlbumn().commentCount = Math.max(activity.adapter.getAlbumn().commentCount - 1, 0);
                        }
                        // Also runs for other action values, redrawing with the count unchanged.
                        activity.refreshViews();
                    }
                }
            }
        }

    }
}
