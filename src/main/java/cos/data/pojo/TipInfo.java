/*
 * Adds one tip string, empty when absent, to the common BaseResult error fields.
 */
package cos.data.pojo;

import org.json.JSONObject;

public class TipInfo extends BaseResult {

	public String tipInfo;
	
	public TipInfo() {
		
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object == null) {
			return;
		}
		super.fromJson(object);
		tipInfo = object.optString("tipInfo", "");
	}
	
}
