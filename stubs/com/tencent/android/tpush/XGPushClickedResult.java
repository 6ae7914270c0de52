package com.tencent.android.tpush;

/**
 * Stands in for the push SDK's notification-click result (action type 0 clicked, 2 cleared).
 */
public class XGPushClickedResult {
	/**
	 * These fields are never set, so the getters give 0 and null, unlike the SDK's filled result.
	 */
	private long actionType;
	private String customContent;

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
