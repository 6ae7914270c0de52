package com.tencent.android.tpush;

/**
 * Stands in for the push SDK's registration result.
 */
public class XGPushRegisterResult {
	/**
	 * Never set, so getToken gives null, unlike the SDK, which returns the device token.
	 */
	private String token;

	public String getToken() {
		return token;
	}
}
