/*
 * Common response envelope of error code, message, data and tip type; subclasses read it first via
 * super.fromJson.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class BaseResult implements JsonParsable {

	/**
	 * Starts at -1, so hasError is true until a response is parsed; fromJson sets it to 0 when
	 * "error_code" is absent.
	 */
	public int errorCode = -1;

	public String errorMsg;
	
	public String errorData;
	
	public int tipType;

	public boolean hasError() {
		return errorCode != 0;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Any parse failure, such as malformed JSON, sets errorCode 300 and a fixed user-facing
	 * message instead of throwing.
	 */
	public void loadFromString(String source) {
		try {
			JSONObject json = new JSONObject(source);
			fromJson(json);
		} catch (Exception e) {
			errorCode = 300;
			errorMsg = "网络访问出现问题，请稍候重试～～";
		}
	}

	@Override
	public void fromJson(JSONObject object) {
		if(object == null) {
			return;
		}
		errorCode = object.optInt("error_code", 0);
		tipType = object.optInt("tip_type" , 0);
		errorMsg = object.optString("error_msg");
		errorData = object.optString("error_data");
	}
}
