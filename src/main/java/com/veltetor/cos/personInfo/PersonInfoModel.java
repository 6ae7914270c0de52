/*
 * Builds the profile request for one user id, carrying the uid and an optional user name.
 * requestPersonInfo sends it wrapped in a CachedHttpTask keyed by getHostKey and tagged with the
 * model's tag; loadPersonInfo sends it plainly, setting that same cache key on the message only
 * when useHostHeader is true.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adp.base.BaseModel;
import com.veltetor.adp.framework.message.HttpMessage;

public class PersonInfoModel extends BaseModel {
    private final String  userId;
    private String        userName;
    private final boolean useHostHeader;

    protected PersonInfoModel(PersonInfoFragment pageContext, String userId, boolean useHostHeader) {
        super(pageContext);
        this.userId = userId;
        this.useHostHeader = useHostHeader;
    }

    protected String getHostKey() {
        return "PersonInfoModel_host_" + userId;
    }

    protected HttpMessage buildRequest() {
        HttpMessage message = new HttpMessage(1001259);
        message.addParam("uid", userId);
        // userName is read when the request is built, so setUserName has to come first for the
        // name to be sent.
        message.addParam("uname", userName);
        if (useHostHeader) {
            message.setCacheKey(getHostKey());
        }
        return message;
    }

    protected boolean sendRequest() {
        sendMessage(buildRequest());
        return false;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void requestPersonInfo() {
        HttpMessage msg = buildRequest();
        msg.setTag(tag);
        sendMessage(new CachedHttpTask(PersonInfoResponseMessage.class, getHostKey(), msg));
    }

    public void loadPersonInfo() {
        sendRequest();
    }
}
