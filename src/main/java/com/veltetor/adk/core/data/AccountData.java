package com.veltetor.adk.core.data;

/**
 * The signed-in account: what the sign-in answers (uid, name, portrait, token).
 */
public class AccountData {
	private final String uid;
	private final String displayName;
	private final String portrait;
	private final String token;

	public AccountData(String uid, String displayName, String portrait, String token) {
		this.uid = uid;
		this.displayName = displayName;
		this.portrait = portrait;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getToken() {
		return token;
	}
}
