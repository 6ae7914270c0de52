/*
 * Parses one recommended entry: a long id from "id", then portrait, title, subtitle and mark
 * fields. Absent strings become empty, an absent id becomes 0, and null input changes nothing.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class RecommendItem implements JsonParsable {

	public long itemId;
	
	public String portrait;
	
	public String title;
	
	public String subtitle;
	
	public String mark;
	
	public String markAction;

	@Override
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		itemId = object.optLong("id");
		portrait = object.optString("portrait");
		title = object.optString("title");
		subtitle = object.optString("subtitle");
		mark = object.optString("mark");
		markAction = object.optString("markAction");
	}
}
