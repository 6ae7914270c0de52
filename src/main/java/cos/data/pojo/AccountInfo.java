/*
 * Holds a signed-in account's identity: after the BaseResult error fields, uid, display name,
 * portrait and token are read as strings, each becoming an empty string when its key is absent.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class AccountInfo extends BaseResult {

	private String uid;
	
	private String displayName;
	
	private String portrait;
	
	private String token;
	
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		uid = json.optString("uid");
		displayName = json.optString("displayName");
		portrait = json.optString("portrait");
		token = json.optString("token");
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
