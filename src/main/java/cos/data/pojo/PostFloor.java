/*
 * One floor of a post thread: id, content kept as a raw JSON array, timestamp, floor number, mark
 * fields and author.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class PostFloor implements JsonParsable{

	public UserInfo user;
	
	public String postId;
	
	public org.json.JSONArray content;
	
	public long createdTime;
	
	public int floor;
	
	public String mark;
	
	public String markAction;
	
	public PostFloor() {
		user = new UserInfo();
	}
	
	/**
	 * Compares the other floor's postId with this one, returning false for a null argument or a
	 * null postId. Because fromJson stores "" for a missing "id", two floors that both lack an id
	 * count as the same post.
	 */
	public boolean isSamePost(PostFloor postFloor) {
		if(postFloor != null && postFloor.postId != null) {
			return postFloor.postId.equals(this.postId);
		}
		return false;
	}
	
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		postId = object.optString("id");
		content = object.optJSONArray("content");
		createdTime = object.optLong("createdTime");
		floor = object.optInt("floor");
		mark = object.optString("mark");
		markAction = object.optString("markAction");
		user.fromJson(object.optJSONObject("user"));
		
	}

}
