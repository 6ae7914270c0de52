/*
 * Parses the server's reply to one uploaded chunk: resource id, chunk number and picture id, read
 * after the BaseResult error fields.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class UploadChunk extends BaseResult{

	public static int ERROR_CODE_1 = -1;

	public static int ERROR_CODE_2 = -2;

	public static int ERROR_CODE_3 = -3;

	public static int UPLOAD_FLAG = 2230203;
	
	public long picId;

	/**
	 * Null only before parsing; fromJson stores an empty string when "resourceId" is absent.
	 */
	public String resourceId = null;

	public int chunkNo = 0;
	
	public void fromJson(JSONObject json) {
		if(json == null) {
			return;
		}
		super.fromJson(json);
		resourceId = json.optString("resourceId");
		chunkNo = json.optInt("chunkNo");
		picId = json.optLong("picId");
	}

}
