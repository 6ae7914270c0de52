/*
 * Minimal user identity shared by several models. Here uid is a long, unlike AccountInfo's string
 * uid, and null input keeps the existing values.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class UserInfo implements JsonParsable {

	public long uid;
	
	public String displayName;
	
	public String portrait;
	
	public UserInfo() {
	
	}
	
	@Override
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		uid = object.optLong("uid");
		displayName = object.optString("displayName");
		portrait = object.optString("portrait");
	}

}
