/*
 * One entry of a profile menu, parsed by UserProfile from its "items" array. Every field has an
 * explicit default, an empty string for text and 0 for numbers, so absent keys never leave null
 * strings.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class AlbumMenuItem implements JsonParsable {

	public String title;

	public int count;
	
	public String action;
	
	public int type;
	
	public String tips;
	
	public int tipsColor;

	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		title = object.optString("title", "");
		count = object.optInt("count", 0);
		action = object.optString("action", "");
		type = object.optInt("type", 0);
		tips = object.optString("tips", "");
		tipsColor = object.optInt("tipsColor", 0);
	}
}
