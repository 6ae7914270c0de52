/*
 * Parses the reply to a mark action: the error fields plus mark, markAction, oldAction and action
 * strings, each an empty string when absent.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class MarkResult extends BaseResult {

	public String mark;
 	
	public String markAction;
	
	public String oldAction;

	public String action;
	
	@Override
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		super.fromJson(object);
		mark = object.optString("mark", "");
		markAction = object.optString("markAction", "");
		oldAction = object.optString("oldAction", "");
		action = object.optString("action", "");
	}
}
