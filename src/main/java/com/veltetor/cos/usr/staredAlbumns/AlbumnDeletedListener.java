/*
 * Removes every cover of a deleted album from the list loaded on the stared-albums page when a
 * deletion message arrives. It then redraws the page's adapter once, and only if something was
 * removed. It reads and changes the list owned by the activity's listLoader, the same list the
 * adapter shows.
 */
package com.veltetor.cos.usr.staredAlbumns;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

import cos.data.pojo.AlbumCover;

import java.util.List;

class AlbumnDeletedListener extends CustomMessageListener {
    final MyStaredCosAlbumnsActivity activity;

    AlbumnDeletedListener(MyStaredCosAlbumnsActivity activity, int cmd) {
        super(cmd);
        this.activity = activity;
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        // Before the first page has loaded there is no list, so the message is ignored.
        if (activity.listLoader == null || activity.listLoader.getData() == null || activity.listLoader.getData()
                                                                                                       .getElements() == null) {
            return;
        }

        AlbumnDeletedResponseMessage res = (AlbumnDeletedResponseMessage) msg;
        // A negative albumnId removes nothing.
        if (res.albumnId < 0) return;

        List<AlbumCover> list = activity.listLoader.getData().getElements();
        boolean isModified = false;
        for (int i = 0; i < list.size(); i++) {
            AlbumCover cover = list.get(i);
            if (cover.linkAlbumId == res.albumnId) {
                isModified = true;
                // Stepping i back after a removal stops the element that shifts into slot i from
                // being skipped. For example, with ids [5,5,7] and albumnId 5, both 5s go.
                list.remove(i);
                i--;
            }
        }

        if (isModified) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
