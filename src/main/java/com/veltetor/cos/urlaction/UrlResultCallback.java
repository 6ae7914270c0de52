package com.veltetor.cos.urlaction;

/**
 * Implemented by host activities to receive a result string, such as an image path.
 */
public interface UrlResultCallback {
	
	public void onUrlResult(String resultString);

}
