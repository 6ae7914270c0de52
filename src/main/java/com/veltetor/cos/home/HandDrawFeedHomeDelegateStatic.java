/*
 * Tab delegate for a drawing feed tab, type 1, shown by SingleAlbumnFeedFragment. The static block
 * registers a listener for command 2007002 at priority 2, so loading this class is what gets the
 * delegate added to the tab container.
 */
package com.veltetor.cos.home;

import android.content.Context;
import android.os.Bundle;

import com.veltetor.adk.mainTab.FragmentTabIndicator;
import com.veltetor.adk.mainTab.TabDelegate;
import com.veltetor.adk.mainTab.TabInfo;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;
import com.veltetor.cos.singleAlbumnFeedWateFall.SingleAlbumnFeedFragment;

public class HandDrawFeedHomeDelegateStatic extends TabDelegate {
    static {
        HandDrawFeedMessageListener handDrawFeedMessageListener = new HandDrawFeedMessageListener(2007002);
        handDrawFeedMessageListener.setPriority(2);
        MessageManager.getInstance().registerListener(handDrawFeedMessageListener);
    }

    @Override
    public TabInfo createTabInfo() {
        TabInfo tabInfo = new TabInfo();
        tabInfo.fragment = new SingleAlbumnFeedFragment();
        tabInfo.type = 1;
        tabInfo.title = "画画";
        Bundle b = new Bundle();
        // Arguments are set at creation, so the fragment gets maintab_self, an albumnType of 10
        // and the same title string as the tab.
        b.putBoolean("maintab_self", true);
        b.putInt("albumnType", 10);
        b.putString("title", "画画");
        tabInfo.fragment.setArguments(b);
        return tabInfo;
    }

    @Override
    public FragmentTabIndicator createTabIndicator(Context context) {
        this.tabIndicator = (FragmentTabIndicator) ViewInflater.getInstance().inflate(context, R.layout.fragmenttabindicator, null);
        return this.tabIndicator;
    }
}
