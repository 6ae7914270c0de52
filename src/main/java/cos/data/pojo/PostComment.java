/*
 * Parses one comment: text, quoted text, link, timestamp and author. The author's UserInfo is
 * created in the constructor and filled in place, so user is never null.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class PostComment implements JsonParsable {
	
	public String content;

	public String referContent;
	
	public String link;
	
	public long createdTime;
	
	public UserInfo user;
	
	public PostComment() {
		user = new UserInfo();
	}

	@Override
	public void fromJson(JSONObject object) {
		// A null object leaves every field unchanged.
		if(object != null) {
			content = object.optString("content");
			referContent = object.optString("referContent");
			link = object.optString("link");
			createdTime = object.optLong("createdTime");
			user.fromJson(object.optJSONObject("user"));
		}
	}
}
