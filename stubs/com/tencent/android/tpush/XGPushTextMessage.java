package com.tencent.android.tpush;

/**
 * Stands in for the push SDK's text (pass-through) message.
 */
public class XGPushTextMessage {
	private final String title;
	private final String customContent;

	public XGPushTextMessage(String title, String customContent) {
		this.title = title;
		this.customContent = customContent;
	}

	public String getTitle() {
		return title;
	}

	public String getCustomContent() {
		return customContent;
	}
}
