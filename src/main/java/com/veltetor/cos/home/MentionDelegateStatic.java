/*
 * Tab delegate, type 2, shown by MentionFragment with maintab_self set at creation. The static
 * block registers a listener for command 2007002 at priority 3 that adds this delegate to the tab
 * container. Like the person-info tab, its indicator carries a message tip under msg_tip_key.
 */
package com.veltetor.cos.home;

import android.content.Context;
import android.os.Bundle;

import com.veltetor.adk.mainTab.FragmentTabIndicator;
import com.veltetor.adk.mainTab.TabDelegate;
import com.veltetor.adk.mainTab.TabInfo;
import com.veltetor.adk.mainTab.TabTip;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;
import com.veltetor.cos.mention.MentionFragment;

public class MentionDelegateStatic extends TabDelegate {
    static {
        MentionMessageListener mentionMessageListener = new MentionMessageListener(2007002);
        mentionMessageListener.setPriority(3);
        MessageManager.getInstance().registerListener(mentionMessageListener);
    }

    @Override
    public TabInfo createTabInfo() {
        TabInfo tabInfo = new TabInfo();
        tabInfo.fragment = new MentionFragment();
        tabInfo.type = 2;
        tabInfo.title = "消息";
        Bundle b = new Bundle();
        b.putBoolean("maintab_self", true);
        tabInfo.fragment.setArguments(b);
        return tabInfo;
    }

    @Override
    public FragmentTabIndicator createTabIndicator(Context context) {
        this.tabIndicator = (FragmentTabIndicator) ViewInflater.getInstance().inflate(context, R.layout.fragmenttabindicator, null);
        TabTip maintabTip = new TabTip();
        maintabTip.view = ViewInflater.getInstance().inflate(context, R.layout.message_tip_item, null);
        maintabTip.indicator = this.tabIndicator;
        // Each call inflates a fresh indicator and tip, replacing the one held in tabIndicator.
        this.tabIndicator.addTip("msg_tip_key", maintabTip);
        return this.tabIndicator;
    }
}
