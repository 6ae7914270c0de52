/*
 * Tab delegate for the person-info tab, type 5, shown by PersonInfoFragment with the maintab_self
 * flag. Its static block registers two listeners at priority 6: one for command 2007002 that adds
 * this delegate to the tab container, and one for command 2007004. The tab indicator carries a
 * message tip keyed msg_tip_key.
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
import com.veltetor.cos.personInfo.PersonInfoFragment;

public class MaintabPersonInfoDelegateStatic extends TabDelegate {
    static {
        MaintabPersonInfoMessageListener maintabPersonInfoMessageListener = new MaintabPersonInfoMessageListener(2007002);
        maintabPersonInfoMessageListener.setPriority(6);
        MessageManager.getInstance().registerListener(maintabPersonInfoMessageListener);
        PersonInfoRefreshListener personInfoRefreshListener = new PersonInfoRefreshListener(2007004);
        personInfoRefreshListener.setPriority(6);
        MessageManager.getInstance().registerListener(personInfoRefreshListener);
    }

    @Override
    public TabInfo createTabInfo() {
        TabInfo tabInfo = new TabInfo();
        tabInfo.fragment = new PersonInfoFragment();
        Bundle b = new Bundle();
        b.putBoolean("maintab_self", true);
        tabInfo.fragment.setArguments(b);
        tabInfo.type = 5;
        tabInfo.title = "个人中心";
        return tabInfo;
    }

    @Override
    public FragmentTabIndicator createTabIndicator(Context context) {
        this.tabIndicator = (FragmentTabIndicator) ViewInflater.getInstance().inflate(context, R.layout.fragmenttabindicator, null);
        // The tip view is inflated separately and linked back to the indicator before it is added
        // under msg_tip_key, the same key the mention tab uses.
        TabTip maintabTip = new TabTip();
        maintabTip.view = ViewInflater.getInstance().inflate(context, R.layout.message_tip_item, null);
        maintabTip.indicator = this.tabIndicator;
        this.tabIndicator.addTip("msg_tip_key", maintabTip);
        return this.tabIndicator;
    }
}
