/*
 * Parses one album detail response into public fields. Scalar fields come straight from their
 * keys, and nested data is handled separately: permissions come from "power", an ImageData is
 * built for each object in "images", only non-empty strings from "tags" are kept, and the uploader
 * comes from "user". The constructor creates the lists and nested objects so that fromJson can
 * fill them in place, and formatCreatedTime renders the parsed timestamp for display.
 */
package cos.data.pojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Album extends BaseResult{
        
	public int id;
        
	public int albumId;
	
	public int albumType;
        
	public int bookId;
        
	public int bookRoleId;
        
	public String bookName;
        
	public String bookRoleName;
        
    public String name;
    
    public String playerName;
    
    public String angelName;
    
    public String effectsName;
    
    public String makeupName;
    
    public String assistantName;
    
    public String photographerName;
	
	public long coverImageId;
	
	public ArrayList<ImageData> images;
	
	public int zanCount;
	
	public int starCount;
	
	public int clickCount;
	
	public int commentCount;
	
	public long createdTime;
	
	public AlbumPermissions permissions;
	
	public boolean stared;
	
	public ArrayList<String> tags;
	
	public String mark; 
	
	public String markAction;
	
	public UserInfo user;
	
	public org.json.JSONArray introduction; 
	
	/**
	 * Nested objects and lists exist from construction, so these fields are never null, even when
	 * fromJson is never called or the JSON lacks those keys.
	 */
	public Album() {
		images = new ArrayList<ImageData>();
		user = new UserInfo();
		tags = new ArrayList<String>();
		permissions = new AlbumPermissions();
	}
	
	/**
	 * Treats createdTime as milliseconds since the epoch and formats it as month-day hour:minute
	 * in the default time zone, dropping the year; for example, 0 in UTC gives "01-01 00:00".
	 */
	public String formatCreatedTime(){
		SimpleDateFormat formater = new SimpleDateFormat("MM-dd HH:mm");
		return formater.format(new Date(createdTime));
	}
	
	@Override
	public void fromJson(JSONObject object) {
		if (object == null) {
			return;
		}
		super.fromJson(object);
		// Keys are read as spelled: albumId comes from "albumnId" and albumType from "albumnType".
		// A missing or non-numeric key yields 0.
		id = object.optInt("id");
		albumId = object.optInt("albumnId");
		albumType = object.optInt("albumnType");
		bookId = object.optInt("bookId");
		bookRoleId = object.optInt("bookRoleId");
		bookName = object.optString("bookName");
		bookRoleName = object.optString("bookRoleName");
		name = object.optString("name");
		introduction = object.optJSONArray("introduction");
		playerName = object.optString("playerName");
		makeupName = object.optString("makeupName");
		photographerName = object.optString("photographerName");
		effectsName = object.optString("effectsName");
		assistantName = object.optString("assistantName");
		angelName = object.optString("angelName");
		coverImageId = object.optLong("coverImageId");
		zanCount = object.optInt("zanCount");
		starCount = object.optInt("starCount");
		clickCount = object.optInt("clickCount");
		commentCount = object.optInt("commentCount");
		createdTime = object.optLong("createdTime");
		stared = object.optBoolean("isStared");
		mark = object.optString("mark");
		markAction = object.optString("markAction");
		// A missing "power" object passes null, which AlbumPermissions ignores, so every
		// permission keeps its false default.
		permissions.fromJson(object.optJSONObject("power"));
		// Entries that are not JSON objects are skipped. Parsed images are appended to the list
		// made in the constructor, so calling fromJson twice on one instance accumulates them.
		JSONArray images_JSON = object.optJSONArray("images"); 
		if(images_JSON != null) {
			for (int index = 0; index < images_JSON.length(); index++) {
				JSONObject json = images_JSON.optJSONObject(index);
				if (json != null) {
					ImageData imageData = new ImageData();
					imageData.fromJson(json);
					images.add(imageData);
				}
			}
		}
		JSONArray tags_JSON = object.optJSONArray("tags");
		if (tags_JSON != null) {
			for (int index = 0; index < tags_JSON.length(); index++) {
				// Empty strings are dropped, so ["a", "", "b"] yields two tags.
				String tag = tags_JSON.optString(index);
				if(tag != null && tag.length() > 0) {
					tags.add(tag);
				}
			}
		}
		// A missing "user" passes null, which leaves the constructor's UserInfo at its defaults.
		user.fromJson(object.optJSONObject("user"));
	}

}
