/*
 * Parses a short album reference: after the BaseResult error fields come the name, the numeric id,
 * and the album id taken from key "albumnId".
 */
package cos.data.pojo;

import org.json.JSONObject;

public class AlbumInfo extends BaseResult {

	public String name;
	
	public int infoId;
	
	public int albumId;
	
	public AlbumInfo() {
		infoId = 0;
		albumId = 0;
	}
	
	public void fromJson(JSONObject json) {
		if(json == null) {
			return;
		}
		super.fromJson(json);
		name = json.optString("name");
		infoId = json.optInt("id");
		albumId = json.optInt("albumnId");
	}
}
