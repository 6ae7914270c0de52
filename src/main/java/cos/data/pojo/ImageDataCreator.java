/*
 * Rebuilds an ImageData from a parcel by reading the single JSON string that
 * ImageData.writeToParcel wrote and passing it to fromJson.
 */
package cos.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltetor.adp.lib.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ImageDataCreator implements Parcelable.Creator{
 
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public ImageData readFromParcel(Parcel source) {
		ImageData imageData = new ImageData();
		String jsonString = source.readString();
		// An empty string, which is written when serialisation failed, yields a default ImageData
		// whose errorCode stays -1 instead of 0.
		if(StringHelper.isEmpty(jsonString)) {
			return imageData;
		}
		try {
			JSONObject json = new JSONObject(jsonString);
			imageData.fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imageData;
	}

	public ImageData[] createArray(int size) {
		return new ImageData[size]; 
	}
}
