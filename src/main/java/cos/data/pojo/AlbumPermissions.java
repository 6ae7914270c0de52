/*
 * Holds the album permission flags from the "power" object shown in the Javadoc, each defaulting
 * to false.
 */
package cos.data.pojo;

import org.json.JSONObject;

/**
 * "power": {
 *  "canDelete": false, 
 *  "canUpload": false, 
 *  "canSetCover": false, 
 *  "canProve": false, 
 *  "needRequestApprove": false, 
 *  "canApproveAlbumn": false
 * } 
 */
public class AlbumPermissions implements JsonParsable {
	
	public boolean canDelete;
	
	public boolean canUpload;
	
	public boolean canSetCover;
	
	public boolean canProve;
	
	public boolean needRequestApprove;
	
	public boolean canApproveAlbum;
	
	public AlbumPermissions() {
		
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object, as when the album JSON has no "power", leaves the current flags
		// unchanged; these are all false on a new instance.
		if (json == null) {
			return;
		}
		canDelete = json.optBoolean("canDelete", false);
		canUpload = json.optBoolean("canUpload", false);
		canSetCover = json.optBoolean("canSetCover", false);
		canProve = json.optBoolean("canProve", false);
		needRequestApprove = json.optBoolean("needRequestApprove", false);
		// The flag is read from key "canApproveAlbumn", spelled as in the JSON.
		canApproveAlbum = json.optBoolean("canApproveAlbumn", false);
	}
}
