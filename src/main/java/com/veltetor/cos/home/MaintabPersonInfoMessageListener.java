/*
 * Handles command 2007002 by adding a person-info delegate to the TabDelegateContainer in the
 * message data. When the container has a host and the tab info exists, it makes sure the tab's
 * fragment has an argument bundle.
 */
package com.veltetor.cos.home;

import android.os.Bundle;

import com.veltetor.adk.mainTab.TabDelegateContainer;
import com.veltetor.adk.mainTab.TabInfo;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

class MaintabPersonInfoMessageListener extends CustomMessageListener {
    MaintabPersonInfoMessageListener(int cmdid) {
        super(cmdid);
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        if (msg != null && msg.getCmd() == 2007002 && msg.getData() != null) {
            MaintabPersonInfoDelegateStatic maintab = new MaintabPersonInfoDelegateStatic();
            ((TabDelegateContainer) msg.getData()).addDelegate(maintab);
            if (((TabDelegateContainer) msg.getData()).getHost() != null) {
                TabInfo tabInfo = maintab.getTabInfo();
                if (tabInfo != null) {
                    Bundle orig = tabInfo.fragment.getArguments();
                    // Existing arguments are kept, and an empty Bundle is set only when the
                    // fragment had none; the feed-tab listener instead always replaces them.
                    if (orig == null) {
                        orig = new Bundle();
                    }
                    tabInfo.fragment.setArguments(orig);
                }
            }
        }
    }
}
