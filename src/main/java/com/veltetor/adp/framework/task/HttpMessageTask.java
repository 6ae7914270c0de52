/*
 * Command task describing an HTTP request: it accepts only commands FrameHelper classes as HTTP,
 * and stores the URL, the method (POST unless changed), whether login is needed (true by default),
 * the response message class and an optional callback, all read back through the getters.
 */
package com.veltetor.adp.framework.task;

import com.veltetor.adp.framework.FrameHelper;
import com.veltetor.adp.framework.callback.HttpCallback;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

public class HttpMessageTask extends CommandTask {
    private Class<? extends HttpResponsedMessage> responseClass;
    private boolean loginRequired = true;
    private boolean cacheable = false;
    public enum HTTP_METHOD {
        GET,
        POST
    }
    private String url = null;
    private HTTP_METHOD method = HTTP_METHOD.POST;
    private HttpCallback callback = null;

    /**
     * The URL is kept as given, null included; the constructor also sets the inherited timeout,
     * which a plain CommandTask leaves at zero.
     */
    public HttpMessageTask(int cmd, String url) {
        super(cmd);
        this.url = url;
        timeout = 1;
    }

    public String getUrl() {
        return url;
    }

    public HTTP_METHOD getMethod() {
        return method;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    /**
     * Sets the flag reported by isLoginRequired.
     */
    public void setNeedLogin(boolean needLogin) {
        loginRequired = needLogin;
    }

    public boolean isCacheable() {
        return cacheable;
    }
 
    @Override
    public boolean isCommandValid() {
        return FrameHelper.isHttpCmd(cmd);
    }
    /**
     * Null until setResponsedClass is called.
     */
    public Class<? extends HttpResponsedMessage> getResponseClass() {
        return responseClass;
    }
    public void setResponsedClass(Class<? extends HttpResponsedMessage> clazz) {
        responseClass = clazz;
    }
    public HttpCallback getCallback() {
        return callback;
    }
    public void setCallback(HttpCallback httpCallback) {
        callback = httpCallback;
    }
    
}
