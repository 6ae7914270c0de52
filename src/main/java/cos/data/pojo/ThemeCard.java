/*
 * Parses one theme card: a type number plus title, subtitle, markAction, bg and color strings, all
 * kept as sent. Absent keys give 0 or empty strings.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class ThemeCard implements JsonParsable {

	public int type;
	
	public String title;
	
	public String subtitle;
	
	public String markAction;
	
	public String bg;
	
	public String color;
	
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		type = object.optInt("type");
		title = object.optString("title");
		subtitle = object.optString("subtitle");
		markAction = object.optString("markAction");
		bg = object.optString("bg");
		color = object.optString("color");
	}
}
