/*
 * On command 2007002 with a TabDelegateContainer as data, adds a new drawing-feed delegate to it.
 * Unlike the feed-tab listener, it leaves the fragment arguments to those set in createTabInfo.
 */
package com.veltetor.cos.home;

import com.veltetor.adk.mainTab.TabDelegateContainer;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

class HandDrawFeedMessageListener extends CustomMessageListener {
    HandDrawFeedMessageListener(int cmdid) {
        super(cmdid);
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        if (msg != null && msg.getCmd() == 2007002 && msg.getData() != null) {
            HandDrawFeedHomeDelegateStatic handDrawFeed = new HandDrawFeedHomeDelegateStatic();
            ((TabDelegateContainer) msg.getData()).addDelegate(handDrawFeed);
            if (((TabDelegateContainer) msg.getData()).getHost() != null && handDrawFeed.getTabInfo() == null) {
            }
        }
    }
}
