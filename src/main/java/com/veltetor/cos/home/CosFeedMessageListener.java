/*
 * Handles command 2007002 by adding a feed-tab delegate to the TabDelegateContainer sent as
 * message data. When that container has a host, it gives the tab's fragment an empty argument
 * bundle.
 */
package com.veltetor.cos.home;

import android.os.Bundle;

import com.veltetor.adk.mainTab.TabDelegateContainer;
import com.veltetor.adk.mainTab.TabInfo;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

class CosFeedMessageListener extends CustomMessageListener {
    CosFeedMessageListener(int cmdid) {
        super(cmdid);
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        if (msg != null && msg.getCmd() == 2007002 && msg.getData() != null) {
            CosFeedHomeDelegateStatic cosfeed = new CosFeedHomeDelegateStatic();
            ((TabDelegateContainer) msg.getData()).addDelegate(cosfeed);
            if (((TabDelegateContainer) msg.getData()).getHost() != null) {
                TabInfo tabInfo = cosfeed.getTabInfo();
                if (tabInfo != null) {
                    Bundle b = new Bundle();
                    // setArguments replaces any arguments the fragment already had with this empty
                    // Bundle.
                    tabInfo.fragment.setArguments(b);
                }
            }
        }
    }
}
