/*
 * Records a request's outcome for listeners: an error code and text that MessageManager sets on
 * failure, and the time a cached body was saved. Subclasses override decodeInBackground to parse
 * the body and may set an error there, which also keeps the body out of the cache.
 */
package com.veltetor.adp.framework.message;

/**
 * The reply to an HttpMessage. Error 0 means success; a failed request sets another code.
 */
public class HttpResponsedMessage extends Message<Object> {
	public static final int ERROR_NETWORK = -1;
	public static final int ERROR_DATA = -2;

	private int error;
	private String errorString;
	/** when the body was cached, 0 for a reply from the network */
	private long cacheTime;

	public HttpResponsedMessage(int cmd) {
		super(cmd);
	}

	/**
	 * Reads the body; runs on a worker thread.
	 */
	public void decodeInBackground(int cmd, byte[] body) throws Exception {
	}

	public boolean hasError() {
		return error != 0;
	}

	public void setError(int error) {
		this.error = error;
	}

	public boolean isErrorCode(int code) {
		return error == code;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	/**
	 * True only for a reply read from the cache that is older than the given seconds.
	 */
	public boolean isExpired(int seconds) {
		// Example: a reply cached 100 s ago, checked with 60 seconds, gives 100000 > 60000 and is
		// expired; the long multiplication keeps large second counts from overflowing.
		return cacheTime > 0 && System.currentTimeMillis() - cacheTime > seconds * 1000L;
	}
}
