/*
 * Describes one image by id, URL, review flag and size. It is parsed from JSON and passed between
 * Android components as a Parcelable: writeToParcel serialises the fields as one JSON string using
 * the same keys fromJson reads, and ImageDataCreator parses that string back.
 */
package cos.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageData extends BaseResult implements Parcelable{
	
	public long imageId;
	
	public String imageUrl;
	
	public boolean needProve;
	
	public int width;
	
	public int height;

	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		super.fromJson(object);
		imageId = object.optLong("id", 0);
		// Uses null, not an empty string, as the default for a missing "url".
		imageUrl = object.optString("url", null);
		needProve = object.optBoolean("needProve", false);
		width = object.optInt("width", 0);
		height = object.optInt("height", 0);
	}

	public static final Parcelable.Creator<ImageData> CREATOR = new ImageDataCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the image fields are written, not the BaseResult error fields, so an instance read
		// back through fromJson gets errorCode 0.
		String jsonString = null;
		JSONObject json = new JSONObject();
		json.toString();
		try {
			json.put("id", imageId);
			json.put("url", imageUrl);
			json.put("needProve", needProve);
			json.put("width", width);
			json.put("height", height);
			jsonString = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			jsonString = "";
		}
		// Writing an empty string tells the reader to return a default ImageData.
		dest.writeString(jsonString == null? "" : jsonString);
	}

}
