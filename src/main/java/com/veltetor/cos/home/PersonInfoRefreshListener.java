/*
 * Listener for command 2007004, registered by the person-info tab delegate at priority 6;
 * onMessage takes no action for any message.
 */
package com.veltetor.cos.home;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;

class PersonInfoRefreshListener extends CustomMessageListener {
    PersonInfoRefreshListener(int cmdid) {
        super(cmdid);
    }

    @Override
    public void onMessage(CustomResponsedMessage<?> msg) {
        if (msg != null && msg.getCmd() == 2007004 && msg.getData() == null) {
            return;
        }
    }
}
