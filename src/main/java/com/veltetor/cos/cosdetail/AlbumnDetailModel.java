/*
 * Sends the album detail request carrying the current album id as "aid". setAlbumnId must be
 * called first, or the id stays 0. The response comes back asynchronously through the message
 * framework, and sendDetailRequest always returns false.
 */
package com.veltetor.cos.cosdetail;

import android.content.Context;

import com.veltetor.adp.base.BaseModel;
import com.veltetor.adp.framework.message.HttpMessage;

public class AlbumnDetailModel extends BaseModel{
	private int albumnId;

    protected AlbumnDetailModel(Context context) {
        super(context);
    }

    protected boolean sendDetailRequest(){
    	HttpMessage message = new HttpMessage(1001258);
    	message.addParam("aid", albumnId + "");
		sendMessage(message);
		return false;
    }
    
    public void setAlbumnId(int albumnId){
    	this.albumnId = albumnId;
    }
}
