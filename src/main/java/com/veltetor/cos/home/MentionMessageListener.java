/*
 * On command 2007002 with non-null data, adds a new mention delegate to the TabDelegateContainer
 * carried in the message. Unlike the other tab listeners, it neither checks the host nor touches
 * fragment arguments.
 */
package com.veltetor.cos.home;

import com.veltetor.adk.mainTab.TabDelegateContainer;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

class MentionMessageListener extends CustomMessageListener {
    MentionMessageListener(int cmdid) {
        super(cmdid);
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        if (msg != null && msg.getCmd() == 2007002 && msg.getData() != null) {
            MentionDelegateStatic mention = new MentionDelegateStatic();
            ((TabDelegateContainer) msg.getData()).addDelegate(mention);
        }
    }
}
