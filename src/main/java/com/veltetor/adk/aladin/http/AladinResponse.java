/*
 * Turns a parsed wake request into an intent, and into a JSON reply holding the error code the
 * caller set, which is 0 until changed.
 */
package com.veltetor.adk.aladin.http;

import android.content.Intent;

import java.util.Map;

/**
 * Answer to "GET /sendintent?url=...": the params become the extras of the intent that is handed
 * to WebNativeReceiver. The body carries the error code: 0 sent, 1 not delivered, 2 refused.
 */
public class AladinResponse {
	private final HttpRequest request;
	private int errorCode = 0;

	public AladinResponse(HttpRequest request) {
		this.request = request;
	}

	public boolean isSuccess() {
		// Only the exact path counts. UrlParser has already split the query off, so
		// "/sendintent?url=x" still matches.
		return "/sendintent".equals(request.getPath());
	}

	public Intent getIntent() {
		Map<String, String> params = request.getParams();
		// Without a url param there is no intent. Otherwise every param, url included, becomes a
		// string extra.
		if (params.get("url") == null) {
			return null;
		}
		Intent intent = new Intent();
		for (Map.Entry<String, String> param : params.entrySet()) {
			intent.putExtra(param.getKey(), param.getValue());
		}
		return intent;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getResponse() {
		return "{\"error_code\":" + errorCode + "}";
	}
}
