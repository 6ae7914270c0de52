/*
 * Parses the reply to a post action: the error fields, the returned floor under "cell", the album
 * id, and an action code that defaults to -1.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class CellResult extends BaseResult{

	public PostFloor cell;
	
	public int albumId;

	public int action;
	
	public void fromJson(JSONObject json) {
		if(json == null) {
			return;
		}
		super.fromJson(json);
		// A new PostFloor is always created, so cell is non-null after parsing even when "cell" is
		// missing.
		cell = new PostFloor();
		cell.fromJson(json.optJSONObject("cell"));
		albumId = json.optInt("albumnId", 0);
		action = json.optInt("action", -1);
	}
}
