/*
 * Tab delegate for the feed tab, type 0, whose content is HomeFeedFragment. Loading the class runs
 * the static block, which registers a listener for command 2007002 at priority 1; that listener
 * adds a new instance of this delegate to the tab container carried by the message.
 */
package com.veltetor.cos.home;

import android.content.Context;

import com.veltetor.adk.mainTab.FragmentTabIndicator;
import com.veltetor.adk.mainTab.TabDelegate;
import com.veltetor.adk.mainTab.TabInfo;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;
import com.veltetor.cos.cosfeed.HomeFeedFragment;

public class CosFeedHomeDelegateStatic extends TabDelegate {
    static {
        CosFeedMessageListener cosFeedMessageListener = new CosFeedMessageListener(2007002);
        cosFeedMessageListener.setPriority(1);
        MessageManager.getInstance().registerListener(cosFeedMessageListener);
    }

    @Override
    public TabInfo createTabInfo() {
        TabInfo tabInfo = new TabInfo();
        tabInfo.fragment = new HomeFeedFragment();
        tabInfo.type = 0;
        tabInfo.title = "COS";
        return tabInfo;
    }

    @Override
    public FragmentTabIndicator createTabIndicator(Context context) {
        // The inflated indicator is stored in the inherited tabIndicator field as well as
        // returned.
        this.tabIndicator = (FragmentTabIndicator) ViewInflater.getInstance().inflate(context, R.layout.fragmenttabindicator, null);
        return this.tabIndicator;
    }
}
