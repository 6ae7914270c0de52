/*
 * Parses a user's profile page: the error fields; display fields such as gender, banner, portrait,
 * coins, likes, age and star state; the nested user; and the menu entries under "items". The
 * nested user and the item list are created in the constructor and filled in place.
 */
package cos.data.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile extends BaseResult {

	public int gender;
	
	public String bigPortraitUrl;
	
	public String bannerUrl;
	
	public int normalCoins;
	
	public String introduction;
	
	public String mark;
	
	public String markAction;
	
	public int zans;

	public String age;
	
	public int stared;
	
	public UserInfo user;
	
	public ArrayList<AlbumMenuItem> items;
	
	public UserProfile() {
		user = new UserInfo();
		items = new ArrayList<AlbumMenuItem>();
	}
	
	public void fromJson(JSONObject json) {
		if(json == null) {
			return;
		}
		super.fromJson(json);
		gender = json.optInt("gender");
		bannerUrl = json.optString("bannerUrl");
		bigPortraitUrl = json.optString("bigPortraitUrl");
		introduction = json.optString("introduction");
		mark = json.optString("mark");
		markAction = json.optString("markAction");
		user.fromJson(json.optJSONObject("user"));
		normalCoins = json.optInt("normalCoins");
		zans = json.optInt("zans");
		stared = json.optInt("stared");
		// age is kept as a string and defaults to empty.
		age = json.optString("age", "");
		// Non-object entries are skipped. Items are appended, so parsing twice into one instance
		// repeats the menu.
		JSONArray array = json.optJSONArray("items");
		if(array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject menuItem = array.optJSONObject(i);
				if(menuItem != null) {
					AlbumMenuItem item = new AlbumMenuItem();
					item.fromJson(menuItem);
					items.add(item);
				}
			}
		}
	}
}
