/*
 * Parses one album cover card for list display: link id, counts, cover URL and action, mark fields
 * and pixel size. A fresh UserInfo is built for the uploader on every parse, and formatCreatedTime
 * renders createdTime as month-day hour:minute, the same way Album does.
 */
package cos.data.pojo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AlbumCover implements JsonParsable {

	public int linkAlbumId;

	public int albumType;

	public long createdTime;

	public String introduction;

	public String coverUrl;

	public String coverAction;

	public int zanCount;

	public int commentCount;

	public int clickCount;

	public String mark;

	public String markAction;
	
	public UserInfo user;
	
	public int width;
	
	public int height;	

	public String formatCreatedTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(new Date(createdTime));
	}

	public void fromJson(JSONObject object) {
		// Null input returns early and leaves user null, since user is only created further down
		// in this method.
		if (object == null) {
			return;
		}
		// Reads "linkAlbumnId" and "albumnType" as spelled; absent keys give 0.
		linkAlbumId = object.optInt("linkAlbumnId");
		albumType = object.optInt("albumnType");
		createdTime = object.optLong("createdTime");
		introduction = object.optString("introduction");
		coverUrl = object.optString("coverUrl");
		coverAction = object.optString("coverAction");
		zanCount = object.optInt("zanCount");
		commentCount = object.optInt("commentCount");
		clickCount = object.optInt("clickCount");
		mark = object.optString("mark");
		markAction = object.optString("markAction");
		// Width and height fall back to 0 when the server omits them.
		width = object.optInt("width", 0);
		height = object.optInt("height", 0);
		user = new UserInfo();
		user.fromJson(object.optJSONObject("user"));
	}
}
